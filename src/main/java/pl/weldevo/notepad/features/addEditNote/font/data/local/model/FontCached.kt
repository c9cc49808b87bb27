/*
 * Holds a font's id, name and premium flag for the local data layer; fromFont copies all three
 * field by field from a domain Font.
 */
package pl.weldevo.notepad.features.addEditNote.font.data.local.model

import androidx.annotation.Keep
import pl.weldevo.notepad.features.addEditNote.font.domain.model.Font

@Keep
data class FontCached(
    val fontId: Long = 0,
    val name: String,
    val isPremium: Boolean,
){
    companion object {
        fun fromFont(data: Font): FontCached = FontCached(data.fontId, data.name, data.isPremium)
    }
}
