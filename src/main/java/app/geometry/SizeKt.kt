package app.geometry

/**
 * Create a [Size] instance from the width and height
 */
@Suppress("NOTHING_TO_INLINE")
inline fun sizeOf(width: Float, height: Float): Long = Size.pack(width, height)

/**
 * The offset to the center of this size.
 */
val Long.center: Long
    get() {
        // Unspecified throws. For Size(10, 4) the centre is offset (5, 2).
        check(this != Size.Unspecified) { "Size is unspecified" }
        return offsetOf(
            Float.fromBits((this shr 32).toInt()) / 2.0f,
            Float.fromBits((this and 0xFFFFFFFFL).toInt()) / 2.0f
        )
    }

/**
 * Converts this [Size] to a [BreakTask2] with a top left at [BottomSheetState.Zero].
 */
fun Long.toRect(): BreakTask2 = fromOffsetAndSize(BottomSheetState.Zero, this)
