/*
 * Combines a required color, an optional picture and an id into one note background, each mapped
 * from its cached form.
 */
package pl.weldevo.notepad.features.addEditNote.background.domain.model

import androidx.annotation.Keep
import pl.weldevo.notepad.features.addEditNote.background.data.local.model.NoteBackgroundCached

@Keep
data class NoteBackground(
    val color: BackgroundColor,
    val picture: BackgroundPicture? = null,
    val bgId: Long = 0
) {
    val isPicture: Boolean
        get() = picture != null

    companion object {
        fun fromCachedOrNull(data: NoteBackgroundCached?): NoteBackground? =
            data?.let { fromCached(it) }

        /**
         * The color is always mapped, while a null cached picture becomes a null picture, which
         * makes isPicture false.
         */
        fun fromCached(data: NoteBackgroundCached): NoteBackground =
            NoteBackground(
                color = BackgroundColor.fromCached(data.color),
                picture = BackgroundPicture.fromCached(data.picture),
                bgId = data.bgId
            )
    }
}
