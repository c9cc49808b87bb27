package pl.weldevo.notepad.features.home.presentation.view

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

class ConstraintLayoutExt(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    // Called with true when attached to a window and with false when detached.
    var attachedListener: ((Boolean) -> Unit)? = null
    /**
     * The listener runs after super, so the view is already attached when it is called with true.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attachedListener?.invoke(true)
    }

    /**
     * The listener runs before super, so the view is still attached when it is called with false.
     */
    override fun onDetachedFromWindow() {
        attachedListener?.invoke(false)
        super.onDetachedFromWindow()
    }
}
