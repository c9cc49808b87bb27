/*
 * Corner radius as a percentage of the shape's smaller side, checked on construction to lie in 0
 * to 100.
 */
package corner

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density

internal class PercentCornerSize(private val percent: Float) : CornerSize {
    init {
        require((percent in 0f..100f)) { "The percent should be in the range of [0, 100]" }
    }

    /**
     * shapeSize is a packed Size; for example, 200×100 at 25% gives 100 × 0.25 = 25 px.
     */
    override fun resolve(shapeSize: Long, density: Density): Float =
        Size(shapeSize).minDimension * (percent / 100.0f)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PercentCornerSize) return false

        if (percent.compareTo(other.percent) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        return percent.hashCode()
    }

    override fun toString(): String = "CornerSize(size = $percent%)"
}
