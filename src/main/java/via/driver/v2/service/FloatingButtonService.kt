/*
 * Shows a draggable image button over other apps for as long as the service lives. It adds the
 * overlay at creation and removes it at destruction. Each start command stores the reply Messenger
 * from the intent. The touch listener mutates one shared LayoutParams to move the window during a
 * drag, and treats a short gesture with little movement as a tap. A tap sends a message and stops
 * the service. If no messenger was supplied, a tap only stops the service.
 */
package via.driver.v2.service

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Build
import android.os.Message
import android.os.Messenger
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import app.common.DensityUtil
import app.res.DrawableIds
import timber.log.Timber
import via.driver.general.ContextWrapperBase
import kotlin.math.abs

/**
 * The floating button for return from break.
 * A tap sends a message through the messenger passed in the start intent and stops this service.
 */
class FloatingButtonService : ContextWrapperBase() {
    /**
     * With END gravity, this is the distance from the right screen edge, starting flush at 0.
     */
    private var xOffset = 0
    /**
     * A dp value converted to pixels, measured down from the top edge.
     */
    private val yOffset = DensityUtil.dpToPx(206f)
    /**
     * Pixels in raw screen coordinates. A gesture counts as a tap only if neither axis moves more
     * than this.
     */
    private val touchSlop = 20
    /**
     * Milliseconds, compared against the gesture's up time minus its down time.
     */
    private val clickTimeout = 200L
    private lateinit var returnButton: ImageView
    private lateinit var windowManager: WindowManager
    /**
     * Replaced on every start command, so a later start without the extra resets it to null.
     */
    private var replyMessenger: Messenger? = null

    override fun onCreate() {
        super.onCreate()
        addFloatingButton()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Relies on onCreate having added the view.
        windowManager.removeView(returnButton)
    }

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int,
    ): Int {
        // A start intent without the extra leaves no messenger.
        @Suppress("DEPRECATION")
        replyMessenger = intent?.getParcelableExtra("EXTRA_HANDLER")

        return super.onStartCommand(intent, flags, startId)
    }

    private fun configureLayoutParams(
        params: WindowManager.LayoutParams,
        x: Int,
        y: Int,
    ) {
        // From O on, overlays must use TYPE_APPLICATION_OVERLAY; older versions use TYPE_PHONE.
        val type =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                WindowManager.LayoutParams.TYPE_PHONE
            }

        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        params.width = WindowManager.LayoutParams.WRAP_CONTENT
        params.type = type
        // Not focusable, so key input stays with the window underneath.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        params.format = PixelFormat.TRANSLUCENT
        params.gravity = Gravity.TOP or Gravity.END
        params.x = x
        params.y = y
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun addFloatingButton() {
        val params = WindowManager.LayoutParams()
        windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        returnButton = ImageView(this)

        returnButton.setImageResource(DrawableIds.ic_floating_return_button)
        configureLayoutParams(params, xOffset, yOffset)
        windowManager.addView(returnButton, params)
        // The listener receives the same params object that was added and mutates it in place on
        // each move.
        returnButton.setOnTouchListener(DragTouchListener(params, this))
    }

    private fun sendReturnAndStop() {
        val message =
            Message().apply {
                what = 100
            }

        // Sent only when a messenger is known, but the service stops in either case.
        if (replyMessenger != null) {
            replyMessenger?.send(message)
        }
        stopSelf()
    }

    private class DragTouchListener(
        private val params: WindowManager.LayoutParams,
        private val service: FloatingButtonService,
    ) : View.OnTouchListener {
        /**
         * A snapshot taken at ACTION_DOWN; each move is computed from this snapshot, not from the
         * previous move.
         */
        private var initialParamsX = 0
        private var initialParamsY = 0
        private var touchDownX = 0f
        private var touchDownY = 0f

        override fun onTouch(
            v: View,
            event: MotionEvent,
        ): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    Timber.d("Action Down")
                    initialParamsX = params.x
                    initialParamsY = params.y
                    touchDownX = event.rawX
                    touchDownY = event.rawY
                }

                MotionEvent.ACTION_MOVE -> {
                    // X is subtracted because gravity END measures it from the right edge
                    params.x = initialParamsX - (event.rawX - touchDownX).toInt()
                    // For example, a press at rawX 500 moved to 450 gives params.x = 0 - (-50) =
                    // 50, which shifts the button 50 px left. Y grows downward from the top.
                    params.y = initialParamsY + (event.rawY - touchDownY).toInt()
                    service.windowManager.updateViewLayout(service.returnButton, params)
                }

                MotionEvent.ACTION_UP -> {
                    Timber.d("Action Up")
                    val distanceX = abs(touchDownX - event.rawX)
                    val distanceY = abs(touchDownY - event.rawY)
                    val elapsedGestureTime = event.eventTime - event.downTime

                    Timber.d("DistanceX: %f", distanceX)
                    Timber.d("DistanceY: %f", distanceY)
                    Timber.d("Elapsed gesture time: %d", elapsedGestureTime)

                    // True when the finger stayed within the slop. For example, 15 px and 10 px
                    // within 150 ms is a tap, while 25 px on either axis is a drag.
                    val distanceMoved = distanceX <= service.touchSlop && distanceY <= service.touchSlop

                    if (distanceMoved && elapsedGestureTime < service.clickTimeout) {
                        Timber.d("Click Detected")
                        service.sendReturnAndStop()
                    }
                    // The event is never consumed, on up or otherwise.
                    return false
                }

                else -> Timber.d("Action Default")
            }
            return false
        }
    }
}
