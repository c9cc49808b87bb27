/*
 * Internal subclass of the platform UnderlineSpan that adds no behavior beyond its own type.
 */
package pl.weldevo.notepad.features.addEditNote.editor.presentation

import android.text.style.UnderlineSpan

internal class NotepadUnderlineSpan: UnderlineSpan()
