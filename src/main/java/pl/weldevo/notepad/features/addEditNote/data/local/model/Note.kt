package pl.weldevo.notepad.features.addEditNote.data.local.model

import androidx.annotation.Keep

/**
 * Data class for storing the text of a note.
 */
@Keep
data class Note(var text: String = "")
