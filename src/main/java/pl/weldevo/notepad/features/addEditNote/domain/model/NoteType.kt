/*
 * Two note kinds, text and checklist, each mapped by toInt to its own fixed integer.
 */
package pl.weldevo.notepad.features.addEditNote.domain.model

import androidx.annotation.Keep

@Keep
sealed class NoteType {

    abstract fun toInt(): Int

    object TextType : NoteType(){
        override fun toInt(): Int = 1001
    }

    object ChecklistType : NoteType(){
        override fun toInt(): Int = 1002
    }
}
