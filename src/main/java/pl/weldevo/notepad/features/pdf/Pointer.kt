/*
 * Holds a mutable drawing position that starts at the margin on both axes. moveBy adds offsets,
 * and moveTo sets absolute values and skips a null axis; moveTo(rowHeight = 40f) sets y to 40.
 */
package pl.weldevo.notepad.features.pdf

import androidx.annotation.Keep

@Keep
data class Pointer(
    var x: Float = X_START,
    var y: Float = Y_START
) {

    fun moveBy(dx: Float = 0f, rowHeight: Float = 0f) {
        x += dx
        y += rowHeight
    }

    fun moveTo(x: Float? = null, rowHeight: Float? = null) {
        x?.also { this.x = it }
        rowHeight?.also { this.y = it }
    }

    companion object {
        const val MARGIN_DEF = 8f
        const val X_START = MARGIN_DEF
        const val Y_START = MARGIN_DEF
    }
}
