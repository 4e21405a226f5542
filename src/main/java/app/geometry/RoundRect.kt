/*
 * Immutable rectangle given by float edges, with a separate radius for each corner. Each corner is
 * stored as a packed Long and read through CornerRadius. Width and height are worked out on each
 * access. Equality, hashing and the text form are written by hand so the packed corners are
 * compared by value.
 */
package app.geometry

class RoundRect constructor(
    val left: Float,
    val top: Float,
    val right: Float,
    val bottom: Float,
    val topLeftCornerRadius: Long,
    val topRightCornerRadius: Long,
    val bottomRightCornerRadius: Long,
    val bottomLeftCornerRadius: Long,
) {

    /**
     * Negative if bottom is above top, since no ordering of edges is enforced.
     */
    val height: Float
        get() = bottom - top

    val width: Float
        get() = right - left

    companion object {
        /**
         * Built through fromLTRBAndRadius, so all four corners share CornerRadius.Zero.
         */
        val Zero = fromLTRBAndRadius(
            left = 0f,
            top = 0f,
            right = 0f,
            bottom = 0f,
            cornerRadius = CornerRadius.Zero
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is RoundRect) {
            return false
        }

        // Float.compareTo, unlike ==, treats NaN as equal to NaN and 0f as different from -0f,
        // which matches the toBits hashing below.
        if (left.compareTo(other.left) != 0) return false
        if (top.compareTo(other.top) != 0) return false
        if (right.compareTo(other.right) != 0) return false
        if (bottom.compareTo(other.bottom) != 0) return false
        if (!CornerRadius.packedValuesEqual(topLeftCornerRadius, other.topLeftCornerRadius))
            return false
        if (!CornerRadius.packedValuesEqual(topRightCornerRadius, other.topRightCornerRadius))
            return false
        if (!CornerRadius.packedValuesEqual(bottomRightCornerRadius, other.bottomRightCornerRadius))
            return false
        if (!CornerRadius.packedValuesEqual(bottomLeftCornerRadius, other.bottomLeftCornerRadius))
            return false
        return true
    }

    override fun hashCode(): Int {
        // toBits maps every NaN to one bit pattern, so rects that are equal under compareTo also
        // hash alike.
        var result = left.toBits()
        result = 31 * result + top.toBits()
        result = 31 * result + right.toBits()
        result = 31 * result + bottom.toBits()
        result = 31 * result + CornerRadius.hashCodeImpl(topLeftCornerRadius)
        result = 31 * result + CornerRadius.hashCodeImpl(topRightCornerRadius)
        result = 31 * result + CornerRadius.hashCodeImpl(bottomRightCornerRadius)
        result = 31 * result + CornerRadius.hashCodeImpl(bottomLeftCornerRadius)
        return result
    }

    override fun toString(): String {
        val tlCorner = topLeftCornerRadius
        val trCorner = topRightCornerRadius
        val brCorner = bottomRightCornerRadius
        val blCorner = bottomLeftCornerRadius
        val rectRepr =
            "${left.format(1)}, ${top.format(1)}, ${right.format(1)}, ${bottom.format(1)}"
        // When all four corners match, a compact form is printed: one radius if x equals y
        // (corners of (4,4) give radius=4), otherwise separate x and y values. When the corners
        // differ, each one is listed.
        return if (CornerRadius.packedValuesEqual(tlCorner, trCorner) &&
            CornerRadius.packedValuesEqual(trCorner, brCorner) &&
            CornerRadius.packedValuesEqual(brCorner, blCorner)
        ) {
            if (CornerRadius.getX(tlCorner) == CornerRadius.getY(tlCorner)) {
                "RoundRect(rect=$rectRepr, radius=${CornerRadius.getX(tlCorner).format(1)})"
            } else {
                "RoundRect(rect=$rectRepr, x=${CornerRadius.getX(tlCorner).format(1)}, " +
                        "y=${CornerRadius.getY(tlCorner).format(1)})"
            }
        } else {
            "RoundRect(rect=$rectRepr, topLeft=${CornerRadius.toStringImpl(tlCorner)}, " +
                    "topRight=${CornerRadius.toStringImpl(trCorner)}, " +
                    "bottomRight=${CornerRadius.toStringImpl(brCorner)}, " +
                    "bottomLeft=${CornerRadius.toStringImpl(blCorner)})"
        }
    }
}
