/*
 * Holds one note's text, empty by default so it can be built without arguments.
 */
package pl.weldevo.notepad.item

import androidx.annotation.Keep

@Keep
data class Note(
        var text: String = "")
