/*
 * Attaches small callback wrappers to ExtendedEditText fields. Key, filter, selection and text
 * events are screened or transformed here before the caller's action runs. An inserted line break
 * is swallowed and replaced by an action, after which the field takes focus again. Delete at the
 * very start of the field fires its own action. Selection changes are forwarded only while the
 * field has focus. Each text change is turned into HTML through NoteTextTool and cached on the
 * field before the caller gets it.
 */
package editor.adapters

import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.view.KeyEvent
import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import pl.weldevo.notepad.features.addEditNote.editor.presentation.view.ExtendedEditText

object EditTextBindings {

    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * The returned array holds a single filter. Assigning it elsewhere replaces any filters the
     * field already had.
     */
    fun newlineFilters(action: () -> Unit) = arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
        filterNewlines(action, source, start, end, dest, dstart, dend)
    })

    // Runs the action instead of inserting text that contains a line break.
    @Suppress("UnusedParameter")
    private fun filterNewlines(
        action: () -> Unit,
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // Only the inserted range source[start, end) is scanned. At the first newline the action
        // runs and the empty string is returned, which drops the whole insert, other characters
        // included: pasting "ab\ncd" inserts nothing. Returning null keeps the insert unchanged.
        for (index in start until end) {
            if (source[index] == '\n') {
                action()
                return ""
            }
        }

        return null
    }

    /**
     * The action fires only on the key-down of DEL with an empty selection at offset 0.
     */
    private fun handleBackspace(editText: ExtendedEditText, action: () -> Unit, view: View?, keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
            with(editText) {
                if (selectionStart == 0 && selectionEnd == 0) {
                    action()
                }
            }
        }

        // Returning false leaves the key event unconsumed, so the normal delete handling still
        // runs.
        return false
    }

    fun setBackspaceListener(editText: ExtendedEditText, action: () -> Unit) {
        with(editText) {
            setOnKeyListener { _view, code, _event -> handleBackspace(editText, action, _view, code, _event) }
        }
    }

    fun setSelectionListener(editText: ExtendedEditText, action: (start: Int, end: Int) -> Unit) {
        with(editText) {
            selectionChangeListener = SelectionChangeListener(editText, action)::onSelectionChanged
        }
    }

    fun setNewlineFilter(editText: ExtendedEditText, action: () -> Unit) {
        // The newline action runs first, and then the field requests focus again.
        editText.filters = newlineFilters(BackspaceListener(action, editText)::refocusAfterInvoke)
    }

    fun setTextChangeListener(editText: ExtendedEditText, action: (text: String) -> Unit) {
        editText.addChangeListener(TextChangeListener(editText, action)::onTextChanged)
    }

    private class SelectionChangeListener(private val text: ExtendedEditText, private val listener: (Int, Int) -> Unit) {
        fun onSelectionChanged(start: Int, end: Int) {
            // Selection changes that happen while the field lacks focus are ignored.
            if (text.hasFocus()) {
                listener(start, end)
            }
        }
    }

    private class BackspaceListener(private val function: () -> Unit, private val editText: ExtendedEditText) {
        fun refocusAfterInvoke() {
            function()
            editText.requestFocus()
        }
    }

    private class TextChangeListener(private val text: ExtendedEditText, private val listener: (text: String) -> Unit) {
        fun onTextChanged(editable: Editable?) {

            // The editable argument is not used. HTML is built from the field's current
            // editableText and stored in lastNoteText before the listener runs.
            val htmlText = NoteTextTool.toHtmlString(text.editableText)

            text.lastNoteText = htmlText

            listener(htmlText)
        }
    }
}
