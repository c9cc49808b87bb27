/*
 * Draws a filled circle, like a bullet, in a paragraph's leading margin and reserves a fixed
 * margin width for it. The circle appears only on the line where the span begins, so wrapped lines
 * are indented but get no circle.
 */
package editor.adapters

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.Spanned
import android.text.style.LeadingMarginSpan
import dimens.toPixels

class CircleMarginSpan(private val width: Int) : LeadingMarginSpan {

    override fun drawLeadingMargin(
        c: Canvas,
        pt: Paint,
        x: Int,
        dir: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence,
        start: Int,
        end: Int,
        first: Boolean,
        layout: Layout
    ) {
        // The cast assumes the span sits in Spanned text. Only a line whose start offset equals
        // the span start draws the circle.
        if (start == (text as Spanned).getSpanStart(this)) {
            // The centre x is the middle of the margin pulled left by offsetX: for x 0, width 40
            // and offsetX 6 it is 14. The centre y is halfway between top and baseline, moved down
            // by offsetY.
            c.drawCircle(
                (x + width / 2 - offsetX).toFloat(),
                (top + baseline) / 2 + offsetY.toFloat(),
                toPixels(3).toFloat(),
                pt
            )
        }
    }

    override fun getLeadingMargin(first: Boolean) = width

    companion object {
        private val offsetY = dpToPx(1.2f)
        private val offsetX = dpToPx(2.2f)
    }
}
