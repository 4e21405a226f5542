package graphics.painter

import app.drawscope.DrawScope
import app.colorspace.ColorFilter
import app.colorspace.Paint
import app.geometry.Offset
import app.geometry.Size
import app.geometry.fromOffsetAndSize
import app.geometry.sizeOf
import app.unit.LayoutDirection

abstract class Painter {
    private var alpha: Float = 1.0f
    private var colorFilter: ColorFilter? = null
    private var paint: Paint? = null
    private var useLayer = false
    private var layoutDirection: LayoutDirection = LayoutDirection.Ltr

    /** Block that draws this painter's content into its receiver scope. */
    private val drawLambda: DrawScope.() -> Unit = { onDraw() }

    /**
     * Size of the content this painter draws.
     */
    abstract val intrinsicSize: Size

    /**
     * Callback to configure how much this painter should paint the destination content
     * with the source content given by an opacity, a value from 0.0f to 1.0f.
     *
     * @return true if the alpha has been applied and no additional configuration
     * is required during draw, false otherwise
     */
    protected abstract fun applyAlpha(alpha: Float): Boolean

    /**
     * Callback to configure the color filter to apply when drawing the underlying
     * painter.
     *
     * @return true if the color filter has been applied and no additional configuration
     * is required during draw, false otherwise
     */
    protected abstract fun applyColorFilter(colorFilter: ColorFilter?): Boolean

    /**
     * Callback invoked when the layout direction this painter will be rendered in changes.
     */
    protected open fun onLayoutDirectionChanged(layoutDirection: LayoutDirection): Boolean = false

    /**
     * Callback invoked when the [Painter] is drawn. Subclasses are expected to override this
     * function to specify the drawing logic.
     *
     * Do not call this function directly. Use [draw] to trigger the rendering process for
     * this painter.
     */
    protected abstract fun DrawScope.onDraw()

    /**
     * Stores the alpha. When the subclass does not apply it itself, the alpha is set on
     * the layer paint and a layer is used for any value other than 1.0f.
     */
    private fun setAlpha(alpha: Float) {
        // Unchanged values skip all work; since alpha starts at 1.0f, a first draw at full opacity
        // calls nothing.
        if (this.alpha != alpha) {
            // A true result means the subclass applies alpha itself and the layer paint is left
            // alone.
            if (!applyAlpha(alpha)) {
                if (alpha == 1.0f) {
                    // Safe call, so no paint is created just to reset to full opacity.
                    paint?.alpha = alpha
                    useLayer = false
                } else {
                    ensurePaint().alpha = alpha
                    useLayer = true
                }
            }
            this.alpha = alpha
        }
    }

    /**
     * Stores the color filter. When the subclass does not apply it itself, the filter is
     * set on the layer paint and a layer is used for any non-null filter.
     */
    private fun setColorFilter(colorFilter: ColorFilter?) {
        // Same pattern as alpha: a true result leaves the layer paint untouched.
        if (this.colorFilter != colorFilter) {
            if (!applyColorFilter(colorFilter)) {
                if (colorFilter == null) {
                    paint?.colorFilter = null
                    useLayer = false
                } else {
                    ensurePaint().colorFilter = colorFilter
                    useLayer = true
                }
            }
            this.colorFilter = colorFilter
        }
    }

    private fun setLayoutDirection(layoutDirection: LayoutDirection) {
        if (this.layoutDirection != layoutDirection) {
            // The return value is ignored; the new direction is stored either way.
            onLayoutDirectionChanged(layoutDirection)
            this.layoutDirection = layoutDirection
        }
    }

    /**
     * Ensure the paint created, note that we will only create the paint if we need to use
     * a layer.
     */
    private fun ensurePaint(): Paint {
        // Created on first need and reused on later draws.
        return paint ?: Paint().also { paint = it }
    }

    /**
     * Draw the underlying [Painter] into the receiver [DrawScope] with the specified [size],
     * [alpha], and optional [ColorFilter]. The drawing area is inset to [size] and the
     * transform is restored after this operation.
     *
     * @param size The size to render the [Painter] within the current context of the [DrawScope]
     * @param alpha Opacity to be applied to this painter when it is drawn.
     * @param colorFilter Optional [ColorFilter] to apply when this painter is drawn into
     * the receiver [DrawScope]
     */
    fun DrawScope.draw(
        size: Size,
        alpha: Float,
        colorFilter: ColorFilter?
    ) {
        // Settings are stored before drawing so onDraw and the layer paint use this call's values.
        setAlpha(alpha)
        setColorFilter(colorFilter)
        // Here this is the DrawScope receiver, so the painter follows the scope's direction.
        setLayoutDirection(this.layoutDirection)
        // Example: scope 100x80 and size 60x50 give 40 and 30, insetting right and bottom to leave
        // a 60x50 area at the top-left.
        val deltaX = this.size.width - size.width
        val deltaY = this.size.height - size.height
        drawContext.transform.inset(
            0.0f,
            0.0f,
            deltaX,
            deltaY
        )
        // The finally block undoes the inset even if onDraw throws, restoring the caller's
        // transform.
        try {
            // Zero alpha or an empty size draws nothing, yet the inset is still applied and
            // undone.
            if (alpha > 0.0f && size.width > 0.0f && size.height > 0.0f) {
                if (useLayer) {
                    val bounds = fromOffsetAndSize(Offset.Zero, sizeOf(size.width, size.height))
                    val canvas = drawContext.canvas
                    try {
                        // Bounds start at the origin because the inset already sized the area; the
                        // paint's alpha and filter apply when the layer is restored.
                        canvas.saveLayer(bounds, ensurePaint())
                        onDraw()
                    } finally {
                        canvas.restore()
                    }
                } else {
                    onDraw()
                }
            }
        } finally {
            drawContext.transform.inset(
                0.0f,
                0.0f,
                -deltaX,
                -deltaY
            )
        }
    }
}
