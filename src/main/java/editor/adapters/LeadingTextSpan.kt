/*
 * Reserves a fixed-width leading margin and draws a given string in it at the margin's x and the
 * line's baseline. It draws only on the line where the span starts.
 */
package editor.adapters

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.Spanned
import android.text.style.LeadingMarginSpan

class LeadingTextSpan(private val width: Int, private val leadingText: String) : LeadingMarginSpan {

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
        // The canvas is not clipped, so a leadingText wider than width runs past the margin into
        // the body text.
        if (start == (text as Spanned).getSpanStart(this)) c.drawText(leadingText, x.toFloat(), baseline.toFloat(), pt)
    }

    override fun getLeadingMargin(first: Boolean) = width
}
