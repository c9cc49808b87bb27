/*
 * Holds a note background colour as an int, zero unless set.
 */
package pl.weldevo.notepad.item

import androidx.annotation.Keep

@Keep
data class NoteBackground(
        var colorValue: Int = 0
)
