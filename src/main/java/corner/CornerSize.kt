package corner

import androidx.compose.ui.unit.Density

/**
 * [CornerSize] is used to determine the radius of the corners of the shape.
 */
interface CornerSize {
    /**
     * Creates a concrete px value based on [shapeSize] and [Density]
     *
     * @param shapeSize the size of the layout which shape is going to be applied for.
     * @param density current density.
     */
    fun resolve(shapeSize: Long, density: Density): Float
}
