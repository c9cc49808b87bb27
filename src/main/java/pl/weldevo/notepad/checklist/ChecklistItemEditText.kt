/*
 * An editable checklist-item field that intercepts backspace from the input method. It wraps the
 * input connection so that a one-character backward delete becomes a DEL key press. A DEL press on
 * an empty field is then consumed and reported through shortTextSignal instead of reaching the
 * editor.
 */
package pl.weldevo.notepad.checklist

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper
import androidx.appcompat.widget.AppCompatEditText

class ChecklistItemEditText : AppCompatEditText {
  /**
   * Fired with null by handleShortTextDelete each time a backspace lands on an empty field.
   */
  private val shortTextSignal: n.f.a<Void> = n.f.a.a()

  constructor(context: Context) : super(context)
  constructor(context: Context, set: AttributeSet) : super(context, set)
  constructor(context: Context, set: AttributeSet, defStyleAttr: Int) : super(context, set, defStyleAttr)

  private inner class BackspaceInputConnection(
    connection: InputConnection?,
    mutable: Boolean
  ) : InputConnectionWrapper(connection, mutable) {

    override fun deleteSurroundingText(
      beforeLength: Int,
      afterLength: Int
    ): Boolean {
      var isSurroundingTextDeleted: Boolean
      // A single-character backward delete is turned into a DEL down/up pair so it passes through
      // sendKeyEvent below and gets the same empty-field check as a key press; the up event is
      // sent only if the down event returned true.
      if (beforeLength == 1 && afterLength == 0) {
        isSurroundingTextDeleted =
          sendKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) && sendKeyEvent(
            KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL)
          )
      } else {
        isSurroundingTextDeleted = super.deleteSurroundingText(beforeLength, afterLength)
      }

      return isSurroundingTextDeleted
    }

    override fun sendKeyEvent(event: KeyEvent): Boolean {
      return if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DEL) {
        // Returning true consumes the press, so the wrapped connection never sees it and no text
        // changes.
        if (handleShortTextDelete()) {
          true
        } else {
          super.sendKeyEvent(event)
        }
      } else {
        super.sendKeyEvent(event)
      }
    }
  }

  override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
    // Whatever connection the superclass creates, possibly null, is wrapped so every input-method
    // delete goes through the overrides above.
    return BackspaceInputConnection(super.onCreateInputConnection(outAttrs), true)
  }

  fun handleShortTextDelete(): Boolean {
    val isDeleted: Boolean

    // An empty field has nothing left to delete, so a backspace on it is swallowed here and the
    // short-text signal fires instead.
    if (length() == 0) {
      shortTextSignal.a(null)
      isDeleted = true
    } else {
      isDeleted = false
    }

    return isDeleted
  }
}
