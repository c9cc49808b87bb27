/*
 * Describes a styled range of note text with its style and color.
 */
package pl.weldevo.notepad.data

import androidx.annotation.Keep

@Keep
data class StyleSpanNote(
    var start: Int,
    var end: Int,
    var style: String,
    var color: Int = -0x1
)
