package app.layout.node

import app.geometry.BoundsRect
import app.geometry.PackedOffset
import app.geometry.offsetOf
import app.node.NodeWrapper

/**
 * Returns the bounds of this [NodeCoordinates] in its parent's coordinate space, or a rectangle
 * of its own size at the origin if it has no parent.
 */
fun NodeCoordinates.boundsOrZero(): BoundsRect = parentCoordinates?.localBoundingBoxOf(this)
    ?: BoundsRect(0f, 0f, size.width.toFloat(), size.height.toFloat())

/**
 * Returns the bounds of this [NodeCoordinates] relative to its outermost coordinates.
 */
fun NodeCoordinates.boundsOf(): BoundsRect {
    // Bounds are measured against the outermost coordinates, so the result is in root space, not
    // the parent's.
    val rootPlaceable = findRootPlaceable()
    return rootPlaceable.localBoundingBoxOf(this)
}

/**
 * Returns the bounds of this [NodeCoordinates] in window coordinates, clipped to the root
 * bounds, or [BoundsRect.zero] if nothing of it lies within the root.
 */
fun NodeCoordinates.boundingBox(): BoundsRect {
    val rootPlaceable = findRootPlaceable()
    val rootWidth = rootPlaceable.size.width.toFloat()
    val rootHeight = rootPlaceable.size.height.toFloat()
    val myBounds = boundsOf()
    // trim to the part within the root bounds
    val left = myBounds.left.let { if (it < 0.0f) 0.0f else it }.let {
        if (it > rootWidth) rootWidth else it
    }
    val top = myBounds.top.let { if (it < 0.0f) 0.0f else it }.let {
        if (it > rootHeight) rootHeight else it
    }
    val right = myBounds.right.let { if (it < 0.0f) 0.0f else it }.let {
        if (it > rootWidth) rootWidth else it
    }
    val bottom = myBounds.bottom.let { if (it < 0.0f) 0.0f else it }.let {
        if (it > rootHeight) rootHeight else it
    }
    return when {
        // Equal clamped edges mean the node has no area inside the root on that axis, either
        // because it lies wholly outside or because its size is zero.
        left == right || top == bottom -> BoundsRect.zero
        else -> {
            // All four corners are mapped, so the min/max box still encloses the area if the
            // window transform rotates or flips it.
            val topLeft = rootPlaceable.localToWindow(offsetOf(left, top))
            val topRight = rootPlaceable.localToWindow(offsetOf(right, top))
            val bottomRight = rootPlaceable.localToWindow(offsetOf(right, bottom))
            val bottomLeft = rootPlaceable.localToWindow(offsetOf(left, bottom))
            val topLeftX = topLeft.x
            val topRightX = topRight.x
            val bottomRightX = bottomRight.x
            val bottomLeftX = bottomLeft.x
            val minX = minOf(topLeftX, topRightX, bottomLeftX, bottomRightX)
            val maxX = maxOf(topLeftX, topRightX, bottomLeftX, bottomRightX)
            val topLeftY = topLeft.y
            val topRightY = topRight.y
            val bottomRightY = bottomRight.y
            val bottomLeftY = bottomLeft.y
            val minY = minOf(topLeftY, topRightY, bottomLeftY, bottomRightY)
            val maxY = maxOf(topLeftY, topRightY, bottomLeftY, bottomRightY)
            BoundsRect(minX, minY, maxX, maxY)
        }
    }
}

/**
 * Finds the outermost coordinates: walks up the parents to the root and then, if the root is a
 * [NodeWrapper], up its wrappers.
 */
fun NodeCoordinates.findRootPlaceable(): NodeCoordinates {
    // Climb parentCoordinates until one has no parent; that one is the root.
    var current: NodeCoordinates = this
    var parent = parentCoordinates
    while (parent != null) {
        current = parent
        parent = parent.parentCoordinates
    }
    // current is the root; now find its outermost wrapper:
    val wrapper = current as? NodeWrapper ?: return current
    var outerWrapper: NodeWrapper = wrapper
    var outer: NodeWrapper? = wrapper.wrappedBy
    // Follow wrappedBy outward; the last wrapper with no wrappedBy is the outermost.
    while (outer != null) {
        outerWrapper = outer
        outer = outerWrapper.wrappedBy
    }
    return outerWrapper
}

/** The origin of this [NodeCoordinates] relative to the root. */
fun NodeCoordinates.positionOf(): PackedOffset = this.localToRoot(PackedOffset.zero)

/** The origin of this [NodeCoordinates] in window coordinates. */
fun NodeCoordinates.sizeOf(): PackedOffset = this.localToWindow(PackedOffset.zero)
