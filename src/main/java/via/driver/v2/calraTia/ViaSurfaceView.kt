/*
 * Draws a translucent dark overlay on a transparent surface and cuts a clear rounded window out of
 * it to frame the scanning area. The window's insets come from XML attributes as fractions of the
 * surface size. The overlay is drawn once, when the surface is created. Media-overlay Z order
 * places this surface above a regular surface view in the same window, and the cleared window lets
 * that content show through.
 */
package via.driver.v2.calraTia

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import app.res.StyleableRes

internal class ViaSurfaceView(context: Context, attrs: AttributeSet) : SurfaceView(context, attrs) {

    /**
     * Each ratio is the inset from its edge as a fraction of width or height. With the 0.25
     * default, the window covers the middle half in each direction.
     */
    private val topRatio: Float
    private val bottomRatio: Float
    private val leftRatio: Float
    private val rightRatio: Float
    private val cornerRadius: Float

    init {
        val arr = context.theme.obtainStyledAttributes(attrs, StyleableRes.ViaSurfaceView, 0, 0)
        topRatio = arr.getFloat(StyleableRes.ViaSurfaceView_topRatio, 0.25f)
        bottomRatio = arr.getFloat(StyleableRes.ViaSurfaceView_bottomRatio, 0.25f)
        leftRatio = arr.getFloat(StyleableRes.ViaSurfaceView_leftRatio, 0.25f)
        rightRatio = arr.getFloat(StyleableRes.ViaSurfaceView_rightRatio, 0.25f)
        // Radius in pixels for both corner axes; a value of 0 gives square corners.
        cornerRadius = arr.getFloat(StyleableRes.ViaSurfaceView_cornerRadius, 0f)
        // The TypedArray is released here and must not be read after this point, so every
        // attribute is read first.
        arr.recycle()

        setZOrderMediaOverlay(true)
        // The transparent format gives the surface an alpha channel, so cleared pixels reveal what
        // is behind it.
        holder.setFormat(PixelFormat.TRANSPARENT)
        holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                drawOverlay(holder)
            }

            // Nothing is redrawn on a size change, so the window keeps the geometry computed when
            // the surface was created.
            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

            override fun surfaceDestroyed(holder: SurfaceHolder) {}
        })
    }

    private fun drawOverlay(holder: SurfaceHolder) {
        val canvas = holder.lockCanvas()
        val bgPaint = Paint()
        // The default paint color is black, and alpha 140 of 255 makes it about 55 percent opaque.
        bgPaint.alpha = 140
        canvas.drawPaint(bgPaint)
        val scanRectPaint = Paint()
        // CLEAR erases every pixel the fill covers to full transparency, cutting the window out of
        // the dim layer.
        scanRectPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        scanRectPaint.style = Paint.Style.FILL
        scanRectPaint.color = Color.WHITE
        val scanDrawPaint = Paint()
        scanDrawPaint.style = Paint.Style.STROKE
        scanDrawPaint.color = Color.WHITE
        scanDrawPaint.strokeWidth = 8f

        val width = holder.surfaceFrame.width()
        val height = holder.surfaceFrame.height().toFloat()
        // On a 1080 by 1920 surface with the default ratios, the window spans 270 to 810
        // horizontally and 480 to 1440 vertically.
        val scanRect = RectF(
                width * leftRatio,
                height * topRatio,
                width * (1 - rightRatio),
                height * (1 - bottomRatio)
        )
        canvas.drawRoundRect(scanRect, cornerRadius, cornerRadius, scanRectPaint)
        // The outline is drawn after the cut, so the 8-pixel white stroke centred on the window
        // edge stays visible on both sides.
        canvas.drawRoundRect(scanRect, cornerRadius, cornerRadius, scanDrawPaint)
        holder.unlockCanvasAndPost(canvas)
    }
}
