package pl.weldevo.notepad.features.addEditNote.background.data.local.model

import androidx.annotation.Keep

/**
 * The colour part of a NoteBackgroundCached row; flags are stored as 0 or 1.
 */
@Keep
data class BackgroundColorCached(
    val colorValue: Int,
    val isPremiumColor: Boolean = false,
    val isLockedColor: Boolean = false
)
