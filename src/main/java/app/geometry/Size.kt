package app.geometry

import kotlin.math.min

/**
 * The width's float bits sit in the high 32 bits of packedValue and the height's in the low 32.
 */
@Suppress("NOTHING_TO_INLINE")
class Size internal constructor(val packedValue: Long) {

    /**
     * The horizontal extent of this size.
     */
    val width: Float
        get() = getWidth(packedValue)

    /**
     * The vertical extent of this size.
     */
    val height: Float
        get() = getHeight(packedValue)

    /**
     * These helpers work on the raw Long so that callers need not allocate a Size.
     */
    companion object {
        /**
         * A size with zero width and height.
         */
        val Zero = pack(0.0f, 0.0f)

        /**
         * A size whose width and height are not specified.
         */
        val Unspecified = 0x7FC00000_7FC00000L

        /**
         * Returns the Size as a packed Long with each dimension in one half.
         */
        @PublishedApi
        @Suppress("NOTHING_TO_INLINE")
        internal inline fun pack(width: Float, height: Float): Long = width.toRawBits().toLong().shl(32) or
                (height.toRawBits().toLong() and 0xFFFFFFFFL)

        @Suppress("NOTHING_TO_INLINE")
        inline fun getWidth(packedValue: Long): Float {
            // Unspecified is rejected with IllegalStateException before any bits are decoded.
            check(packedValue != Unspecified) { "Size is unspecified" }
            // ushr brings the high half down. toInt then keeps exactly the width's 32 bits.
            return Float.fromBits((packedValue ushr 32).toInt())
        }

        @Suppress("NOTHING_TO_INLINE")
        inline fun getHeight(packedValue: Long): Float {
            check(packedValue != Unspecified) { "Size is unspecified" }
            // Narrowing conversion from Long to Int truncates - it doesn't round or clamp.
            return Float.fromBits(packedValue.toInt())
        }

        // Throws on Unspecified. For width -5 and height 3 the result is 3, because the absolute
        // values are compared.
        fun getMinDimension(packedValue: Long): Float {
            check(packedValue != Unspecified) { "Size is unspecified" }
            // The sign bit of each half is masked off, so absolute values are compared
            return min(
                Float.fromBits(((packedValue shr 32) and 0x7FFFFFFFL).toInt()),
                Float.fromBits((packedValue and 0x7FFFFFFFL).toInt())
            )
        }

        @Suppress("NOTHING_TO_INLINE")
        inline fun isEmpty(value: Long): Boolean {
            // A negative dimension, including -0.0, makes the size empty. For example, width 10
            // and height -2 is empty.
            check(value != Unspecified) { "Size is unspecified" }
            // Halves whose sign bit is set are cleared before the zero test
            val masked = value and ((((value and (Long.MIN_VALUE or 0x80000000L)) ushr 31) * -1).inv())
            return (masked and 0xFFFFFFFFL and (masked ushr 32)) == 0L
        }

        fun toStringImpl(value: Long): String {
            // Checked first because getWidth and getHeight throw on Unspecified.
            if (value == Unspecified) return "Size.Unspecified"

            return "Size(${getWidth(value).format(1)}, ${getHeight(value).format(1)})"
        }
    }

    /**
     * Compares raw bits, so a width of 0.0 and a width of -0.0 give unequal sizes.
     */
    override fun equals(other: Any?): Boolean = equalsImpl(other)

    override fun hashCode(): Int = hashCodeImpl()

    override fun toString(): String = toStringImpl(packedValue)
}

@Suppress("NOTHING_TO_INLINE")
private inline fun Size.equalsImpl(other: Any?): Boolean =
    other is Size && packedValue == other.packedValue

@Suppress("NOTHING_TO_INLINE")
private inline fun Size.hashCodeImpl() = packedValue.hashCode()
