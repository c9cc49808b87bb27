/*
 * Closed set of note states: active, archived and deleted, each a data class whose state text
 * defaults to its own name and whose code is a fixed number.
 */
package pl.weldevo.notepad.features.addEditNote.domain.model

sealed class NoteState {

    abstract val state: String
    abstract val code: Int

    data class Active(override val state: String = "Active") :
        NoteState() {

            override val code: Int
                get() = 22843
        }

    data class Archived(override val state: String = "Archived") :
        NoteState() {

            override val code: Int
                get() = 27244833
        }

    data class Deleted(override val state: String = "Deleted") :
        NoteState() {

            override val code: Int
                get() = 3353833
        }

    companion object
}
