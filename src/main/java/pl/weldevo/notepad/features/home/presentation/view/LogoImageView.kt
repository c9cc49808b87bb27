/*
 * Forwards clicks to the caller's listener only during runs of taps spaced under 800 ms apart,
 * keeping itself registered as the real click handler.
 */
package pl.weldevo.notepad.features.home.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatImageView

class LogoImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    private var lastClickTime: Long = 0L
    private var clickCount: Int = 0
    private var onClickListener: OnClickListener? = null

    init {
        super.setOnClickListener(::handleClick)
    }

    // Forwards the click only after a series of quick consecutive taps.
    private fun handleClick(v: View) {
        val currentTimeMillis = System.currentTimeMillis()
        // A slow tap resets the count to 0, so the fourth quick tap raises it to 3 and fires, as
        // does every quick tap after it.
        if ((currentTimeMillis - lastClickTime) < CLICK_INTERVAL_MS) {
            clickCount++
            if (clickCount >= 3) onClickListener?.onClick(this@LogoImageView)
        } else {
            clickCount = 0
        }
        lastClickTime = currentTimeMillis
    }

    /**
     * Stores the listener instead of registering it.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        this.onClickListener = listener
    }

    companion object {
        private const val CLICK_INTERVAL_MS = 800L
    }
}
