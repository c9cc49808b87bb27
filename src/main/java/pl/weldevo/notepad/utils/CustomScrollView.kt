/*
 * A ScrollView that catches an IllegalArgumentException thrown while handling a size change, logs
 * it, reports it to Crashlytics and requests a redraw.
 */
package pl.weldevo.notepad.utils

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

class CustomScrollView : ScrollView {
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs
    )

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0, 0) {}
    /**
     * Only IllegalArgumentException is caught; any other exception still propagates.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        try {
            super.onSizeChanged(w, h, oldw, oldh)
        } catch (e: IllegalArgumentException) {
            // Report the failure and redraw instead of crashing.
            Timber.e(e)
            FirebaseCrashlytics.getInstance().recordException(e)
            invalidate()
        }
    }
}
