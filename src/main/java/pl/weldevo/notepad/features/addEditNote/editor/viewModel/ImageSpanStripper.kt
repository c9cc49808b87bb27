/*
 * Returns the text with each image span and the text it covered replaced by a single space.
 */
package pl.weldevo.notepad.features.addEditNote.editor.viewModel

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan

fun stripImageSpans(spanned: Spanned): Spanned = spanned.replaceImageSpans()

/** Replaces every image span together with its text by a single space */
private fun Spanned.replaceImageSpans(): Spanned {
    val sb = SpannableStringBuilder.valueOf(this)
    // Each span's bounds are read just before its edit, because earlier deletions shift the spans
    // still to be handled.
    sb.getSpans(0, sb.length, ImageSpan::class.java).forEach {
        val start = sb.getSpanStart(it)
        val end = sb.getSpanEnd(it)
        sb.removeSpan(it)
        sb.delete(start, end)
        sb.insert(start, " ")
    }

    return sb
}
