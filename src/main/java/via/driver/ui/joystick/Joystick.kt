/*
 * Each press clears the smoothing and tells the listener, then every position goes through
 * moveKnob. moveKnob keeps the knob inside the base circle, stores its position for onDraw and
 * reports the heading and smoothed intensity. A release or cancel recentres the knob and clears
 * the smoothing. Centre and radii come from the current view size, so they follow any resize.
 */
package via.driver.ui.joystick

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import ui.joystick.JoystickCallback
import kotlin.math.atan2
import kotlin.math.hypot
import kotlin.math.min

/**
 * On-screen joystick that steers the fake location. A press, each move and the release go to the
 * JoystickCallback; a move gives the knob's heading in degrees (0 = right, 90 = up, counter-
 * clockwise) and its distance from the centre, 0 to 1, smoothed over the last moves.
 */
class Joystick @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val basePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.argb(96, 128, 128, 128) }
    private val knobPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.argb(200, 33, 150, 243) }

    private var listener: JoystickCallback? = null
    private var knobX = 0f
    private var knobY = 0f
    private var smoothedIntensity = 0f

    fun setJoystickListener(listener: JoystickCallback?) {
        this.listener = listener
    }

    private val centerX get() = width / 2f
    private val centerY get() = height / 2f
    /**
     * The base fills 80% of half the shorter side: a 200 by 300 view gives a radius of 80.
     */
    private val baseRadius get() = min(width, height) / 2f * 0.8f
    private val knobRadius get() = min(width, height) / 2f * 0.3f

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        knobX = w / 2f
        knobY = h / 2f
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawCircle(centerX, centerY, baseRadius, basePaint)
        canvas.drawCircle(knobX, knobY, knobRadius, knobPaint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                smoothedIntensity = 0f
                listener?.onJoystickPressed()
                moveKnob(event.x, event.y)
            }
            MotionEvent.ACTION_MOVE -> moveKnob(event.x, event.y)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                knobX = centerX
                knobY = centerY
                smoothedIntensity = 0f
                invalidate()
                listener?.onJoystickReleased()
            }
        }
        return true
    }

    private fun moveKnob(x: Float, y: Float) {
        val dx = x - centerX
        // Screen y grows downward, so it is flipped to make up positive for the heading.
        val dy = centerY - y
        val distance = hypot(dx, dy)
        val radius = baseRadius
        // Before layout the radius is 0, and the divisions below would give infinite or NaN
        // values.
        if (radius <= 0f) return
        // A touch 160 pixels out with a radius of 80 scales by 0.5, which leaves the knob on the
        // rim.
        val scale = if (distance > radius) radius / distance else 1f
        knobX = centerX + dx * scale
        knobY = centerY - dy * scale
        invalidate()

        val intensity = min(distance / radius, 1f)
        // Each move goes 30% of the way to the new value: full deflection held from rest gives
        // 0.3, then 0.51, then 0.657.
        smoothedIntensity += (intensity - smoothedIntensity) * SMOOTHING
        var heading = Math.toDegrees(atan2(dy.toDouble(), dx.toDouble())).toFloat()
        // atan2 gives -180 to 180 degrees; a straight-down touch at -90 becomes 270.
        if (heading < 0) heading += 360f
        listener?.onJoystickMoved(heading, smoothedIntensity)
    }

    private companion object {
        const val SMOOTHING = 0.3f
    }
}
