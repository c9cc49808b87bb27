/*
 * Base dialog fragment that sizes its window by screen orientation. After the view is created it
 * sets a fixed dp width with wrap-content height and centers the window. onCreate applies a
 * no-title style taken from getDialogStyle.
 */
package dialog

import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import app.ui.base.BaseDialogFragment
import app.ui.extensions.dpToPx

abstract class ResizableDialogFragment : BaseDialogFragment() {

    /**
     * Views keyed by Int; emptied in onDestroyView so none outlives its view hierarchy.
     */
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Open so subclasses can size differently. Does nothing if there is no dialog or window. The
     * dp width is converted to pixels by dpToPx.
     */
    open fun setDialogWidth(widthDp: Int) {
        dialog?.window?.let { window ->
            window.setLayout(
                widthDp.dpToPx(),
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            window.setGravity(Gravity.CENTER)
        }
    }

    /**
     * Landscape gets 420 dp. Portrait and any other orientation get 280 dp. Skipped when the
     * fragment has no context.
     */
    private fun applyWidthForOrientation() {
        context?.resources?.let { resources ->
            when (resources.configuration.orientation) {
                Configuration.ORIENTATION_LANDSCAPE -> {
                    setDialogWidth(420)
                }

                else -> {
                    setDialogWidth(280)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, getDialogStyle())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        applyWidthForOrientation()
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    companion object
}
