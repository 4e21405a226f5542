/*
 * Draws a validated sub-rectangle of an image, scaled to the draw scope's size, as a Painter. The
 * alpha and color filter passed to Painter are stored by the apply callbacks and handed straight
 * to drawImage in onDraw, instead of going through a layer. Equality and hashing cover the image,
 * source region and filter quality only.
 */
package graphics.painter

import app.drawscope.DrawScope
import app.colorspace.ColorFilter
import app.colorspace.FilterQuality
import app.colorspace.ImageBitmap
import app.geometry.Size
import app.unit.IntOffset
import app.unit.IntSize
import app.unit.toSize

class BitmapPainter(
    private val image: ImageBitmap,
    private val srcOffset: IntOffset = IntOffset.Zero,
    private val srcSize: IntSize = IntSize(image.width, image.height)
) : Painter() {
    private var alpha2 = 1.0f
    private var colorFilter2: ColorFilter? = null
    /**
     * Runs during construction; negative values or a region extending past the image throw
     * IllegalArgumentException.
     */
    private val packedSize: IntSize = validateSrcSize(srcOffset, srcSize)
    private var filterQuality: FilterQuality = FilterQuality.Default

    /**
     * Requires a non-negative offset and size whose region fits inside the image. For a 100x50
     * image, offset (10, 0) with width 90 passes since 10 + 90 = 100, while width 91 throws.
     */
    private fun validateSrcSize(srcOffset: IntOffset, srcSize: IntSize): IntSize {
        require(
            srcOffset.x >= 0 &&
                srcOffset.y >= 0 &&
                srcSize.width >= 0 && srcSize.height >= 0 &&
                srcOffset.x + srcSize.width <= image.width &&
                srcOffset.y + srcSize.height <= image.height
        )
        return srcSize
    }

    /**
     * Returning true tells Painter the alpha is handled in onDraw, so the base class does not set
     * up a layer for it.
     */
    override fun applyAlpha(alpha: Float): Boolean {
        alpha2 = alpha
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        colorFilter2 = colorFilter
        return true
    }

    override val intrinsicSize: Size
        get() = packedSize.toSize()

    override fun DrawScope.onDraw() {
        // Destination size is the scope size rounded to whole pixels, e.g. 99.5 x 40.4 becomes 100
        // x 40.
        drawImage(
            image,
            srcOffset,
            srcSize,
            dstSize = IntSize(
                Math.round(size.width),
                Math.round(size.height)
            ),
            alpha = alpha2,
            colorFilter = colorFilter2,
            filterQuality = filterQuality
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BitmapPainter) return false

        if (image != other.image) return false
        if (srcOffset != other.srcOffset) return false
        if (srcSize != other.srcSize) return false
        if (filterQuality != other.filterQuality) return false

        return true
    }

    /**
     * Hashes the same four fields that equals compares, keeping the two consistent.
     */
    override fun hashCode(): Int {
        var result = image.hashCode()
        result = 31 * result + srcOffset.hashCode()
        result = 31 * result + srcSize.hashCode()
        result = 31 * result + filterQuality.hashCode()
        return result
    }

    override fun toString(): String = "BitmapPainter(" +
        "image=$image, " +
        "srcOffset=$srcOffset, " +
        "srcSize=$srcSize, " +
        "filterQuality=$filterQuality" +
        ")"
}
