package corner

/**
 * [RoundedCornerShape] with all 4 corners rounded with the size of 50% of the shape's
 * minimum dimension.
 */
private val defaultShape = roundedPercent(50)

/**
 * A percent outside 0-100 throws when the corner size is created.
 */
fun roundedPercent(percent: Int): RoundedCornerShape =
    roundedCorners(ofPercent(percent))

/**
 * The same CornerSize instance serves all four corners.
 */
fun roundedCorners(corner: CornerSize): RoundedCornerShape =
    RoundedCornerShape(corner, corner, corner, corner)

fun roundedDp(size: Float): RoundedCornerShape =
    roundedCorners(ofDp(size))
