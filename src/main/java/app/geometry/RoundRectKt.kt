package app.geometry

/**
 * Construct a [RoundRect] using the provided [left], [top], [right], [bottom], and uniform
 * [radiusX], [radiusY] corner radii.
 */
fun fromLTRBRadiusXY(
    left: Float,
    top: Float,
    right: Float,
    bottom: Float,
    radiusX: Float,
    radiusY: Float,
): RoundRect {
    // One packed radius is shared by all four corners, so the result always has uniform corners.
    val cornerRadius = CornerRadius.fromXY(radiusX, radiusY)
    return RoundRect(
        left = left,
        top = top,
        right = right,
        bottom = bottom,
        topLeftCornerRadius = cornerRadius,
        topRightCornerRadius = cornerRadius,
        bottomRightCornerRadius = cornerRadius,
        bottomLeftCornerRadius = cornerRadius
    )
}

/**
 * Each omitted corner defaults to CornerRadius.Zero and stays square. The edges are copied from
 * rect unchanged, with no ordering check.
 */
fun fromRectAndCorners(
    rect: BreakTask2,
    topLeft: Long = CornerRadius.Zero,
    topRight: Long = CornerRadius.Zero,
    bottomRight: Long = CornerRadius.Zero,
    bottomLeft: Long = CornerRadius.Zero,
) = RoundRect(
    left = rect.left,
    top = rect.top,
    right = rect.right,
    bottom = rect.bottom,
    topLeftCornerRadius = topLeft,
    topRightCornerRadius = topRight,
    bottomRightCornerRadius = bottomRight,
    bottomLeftCornerRadius = bottomLeft,
)

/**
 * Constructs a [RoundRect] from the left, top, right, and bottom edges with the same
 * [cornerRadius] on all four corners.
 */
fun fromLTRBAndRadius(
    left: Float,
    top: Float,
    right: Float,
    bottom: Float,
    cornerRadius: Long,
): RoundRect = fromLTRBRadiusXY(
    left = left,
    top = top,
    right = right,
    bottom = bottom,
    radiusX = CornerRadius.getX(cornerRadius),
    radiusY = CornerRadius.getY(cornerRadius)
)

/**
 * Generate a [BreakTask2] that represents the 4 edges of this rounded rectangle
 */
fun RoundRect.boundingRect(): BreakTask2 =
    BreakTask2(
        left = left,
        top = top,
        right = right,
        bottom = bottom
    )

/**
 * True if all four corners have the same radius in both directions
 */
fun RoundRect.isSimple(): Boolean =
    CornerRadius.getX(topLeftCornerRadius) == CornerRadius.getY(topLeftCornerRadius) &&
            CornerRadius.getX(topLeftCornerRadius) == CornerRadius.getX(topRightCornerRadius) &&
            CornerRadius.getX(topLeftCornerRadius) == CornerRadius.getY(topRightCornerRadius) &&
            CornerRadius.getX(topLeftCornerRadius) == CornerRadius.getX(bottomRightCornerRadius) &&
            CornerRadius.getX(topLeftCornerRadius) == CornerRadius.getY(bottomRightCornerRadius) &&
            CornerRadius.getX(topLeftCornerRadius) == CornerRadius.getX(bottomLeftCornerRadius) &&
            CornerRadius.getX(topLeftCornerRadius) == CornerRadius.getY(bottomLeftCornerRadius)
