/*
 * Corner radius given as a fixed dp value, converted to pixels with the supplied density
 * regardless of shape size.
 */
package corner

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

internal class FixedCornerSize(private val size: Float) : CornerSize {
    override fun resolve(shapeSize: Long, density: Density): Float = with(density) { size.dp.toPx() }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FixedCornerSize) return false

        // Equality and hash both go through the Dp value of size.
        if (size.dp != other.size.dp) return false

        return true
    }

    override fun hashCode(): Int {
        return size.dp.hashCode()
    }

    override fun toString(): String = "CornerSize(size = $size.dp)"
}
