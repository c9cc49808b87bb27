package pl.weldevo.notepad.features.addEditNote.editor.presentation

import android.view.View

/**
 * Drops the pressed look a button keeps when a dialog opens before its touch ends.
 */
fun View.clearHighlight() {
    isPressed = false
}
