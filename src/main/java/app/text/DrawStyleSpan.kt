/*
 * A text span that applies a Compose DrawStyle to the platform paint when text is drawn.
 * updateDrawState sets the paint to fill or stroke. For Stroke it also copies width, miter, join,
 * cap and path effect, converting join and cap through the two private mappers.
 */
package app.text

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.asAndroidPathEffect
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke

internal class DrawStyleSpan(
    private val drawStyle: DrawStyle
) : CharacterStyle(), UpdateAppearance {

    /**
     * Any cap other than the three listed falls back to BUTT.
     */
    private fun toStrokeCap(strokeCap: StrokeCap): Paint.Cap = when {
        strokeCap == StrokeCap.Butt -> Paint.Cap.BUTT
        strokeCap == StrokeCap.Round -> Paint.Cap.ROUND
        strokeCap == StrokeCap.Square -> Paint.Cap.SQUARE
        else -> Paint.Cap.BUTT
    }

    private fun toStrokeJoin(strokeJoin: StrokeJoin): Paint.Join = when {
        strokeJoin == StrokeJoin.Miter -> Paint.Join.MITER
        strokeJoin == StrokeJoin.Round -> Paint.Join.ROUND
        strokeJoin == StrokeJoin.Bevel -> Paint.Join.BEVEL
        else -> Paint.Join.MITER
    }

    override fun updateDrawState(textPaint: TextPaint?) {
        textPaint?.let {
            when(drawStyle) {
                // Fill only sets the style; stroke fields already on the paint are left unchanged.
                Fill -> {
                    it.style = Paint.Style.FILL
                }
                is Stroke -> {
                    it.style = Paint.Style.STROKE
                    it.strokeWidth = drawStyle.width
                    it.strokeMiter = drawStyle.miter
                    it.strokeJoin = toStrokeJoin(drawStyle.join)
                    it.strokeCap = toStrokeCap(drawStyle.cap)
                    // A null pathEffect clears any existing effect on the paint.
                    it.pathEffect = drawStyle.pathEffect?.asAndroidPathEffect()
                }
            }
        }
    }
}
