package corner

import androidx.compose.ui.unit.Density

/**
 * [CornerSize] which resolution always to `0`.
 */
private val ZeroCornerSize: CornerSize = object : CornerSize {
    // Ignores both shape size and density.
    override fun resolve(shapeSize: Long, density: Density): Float = 0.0f

    override fun toString(): String = "ZeroCornerSize"
}

/**
 * Creates a [CornerSize] from the percent value of the size.
 *
 * @param percent a corner radius size in the percent of shape's size. **Should be in range 0-100**.
 */
fun ofPercent(percent: Int): CornerSize = PercentCornerSize(percent.toFloat())

/**
 * Creates a [CornerSize] from the [Dp] [size]
 */
fun ofDp(size: Float): CornerSize = FixedCornerSize(size)
