package notebackground

import pl.weldevo.notepad.features.addEditNote.background.domain.model.NoteBackground

/**
 * The stored background a note shows: a note keeps the picture's path, or no path and the colour.
 */
fun List<NoteBackground>.find(picPath: String?, color: Int): NoteBackground = first {
    if (picPath != null) it.picture?.picPath == picPath else it.picture == null && it.color.colorValue == color
}
