/*
 * Forwards every touch event to otherView when one is set and returns that view's result. Without
 * otherView, it handles touches like a plain View.
 */
package pl.weldevo.notepad.features.addEditNote.editor.presentation

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

class TouchDelegateView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    var otherView: View? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return otherView?.onTouchEvent(event)
            ?: super.onTouchEvent(event)
    }

}
