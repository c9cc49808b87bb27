package pl.weldevo.notepad.features.addEditNote.background.data.local.model

import androidx.annotation.Keep

/**
 * The picture part of a NoteBackgroundCached row. A background without a picture stores NULL in
 * all three of its columns and reads back with a null picture.
 */
@Keep
data class BackgroundPictureCached(
    val picPath: String,
    val isPremiumPicture: Boolean = false,
    val isLockedPic: Boolean = false
)
