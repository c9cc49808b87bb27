/*
 * Mutable record of a start..end range with a style string and a color that defaults to -1.
 */
package pl.weldevo.notepad.features.addEditNote.data.local.model

import androidx.annotation.Keep

@Keep
data class StyleSpanNote(
    var start: Int,
    var end: Int,
    var style: String,
    var color: Int = -1
)
