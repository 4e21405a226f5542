/*
 * Extension functions on View that build and show Material snackbars. showSnackbar does the shared
 * styling: an optional background color resource, a text color, centered 18sp text with a leading
 * icon, and an optional action button from SnackBarActionButtonData. The error, rider, unexpected
 * ride and unrecognized rider helpers only choose the icon, message and colors, then delegate to
 * it. showBindingSnackbar instead empties a transparent snackbar and inserts a data-binding root
 * view. setOnLongPressListener replaces the view's touch listener with a timer-based long press
 * that still fires normal clicks on short taps.
 */
package app.sheets

import android.graphics.Color
import android.os.Handler
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import app.common.AnalyticsTracker
import via.driver.R
import com.google.android.material.snackbar.Snackbar
import via.driver.v2.analytics.events.UnrecognizedRiderBannerDisplayed
import via.driver.v2.network.plan.UnexpectedRideTaskData
import via.driver.v2.stops.SingleStopPointViewModel.SuccessfulScanData

/**
 * Every touch event is consumed, so a tap reaches the view's click handling only through the
 * performClick call on a short release. A long press runs once durationMillis has passed since
 * ACTION_DOWN, unless ACTION_UP or ACTION_CANCEL cancels it first.
 */
fun View.setOnLongPressListener(durationMillis: Long, onLongClick: Runnable) {
    this.setOnTouchListener(object : View.OnTouchListener {
        // The no-argument Handler binds to the Looper of the thread calling
        // setOnLongPressListener, so the long-press Runnable runs on that thread.
        private val handler = Handler()
        private var downTime = 0L

        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            if (event?.getAction() == MotionEvent.ACTION_DOWN) {
                downTime = System.currentTimeMillis()
                // Each ACTION_DOWN queues its own callback, and the later
                // removeCallbacksAndMessages(null) clears every queued one at once.
                handler.postDelayed({ onLongClick.run() }, durationMillis)
            } else if (event?.getAction() == MotionEvent.ACTION_UP) {
                // Test if button was pressed for shorter duration
                val upTime = System.currentTimeMillis()
                val delta = upTime - downTime
                // With durationMillis 500, a release after 300 ms gives a delta of 300, which is
                // less than 500, so a click runs. A release at 600 ms gives no click, because the
                // long press has already run.
                if (delta < durationMillis) {
                    // Perform normal onClick
                    this@setOnLongPressListener.performClick()
                }
                // Cancel any queued onLongCLick that hasn't been run, yet
                handler.removeCallbacksAndMessages(null)
            } else if (event?.getAction() == MotionEvent.ACTION_CANCEL) {
                // A cancelled gesture only drops the pending long press and never counts as a
                // click.
                handler.removeCallbacksAndMessages(null)
            }
            return true
        }
    })
}

fun View.showBindingSnackbar(binding: ViewDataBinding, lifecycleOwner: LifecycleOwner) {
    // Setting the owner lets LiveData-backed expressions in the bound layout update while the
    // snackbar is shown.
    binding.setLifecycleOwner(lifecycleOwner)
    val snackbar = Snackbar.make(this, "", Snackbar.LENGTH_LONG)
    // The cast below assumes the snackbar view is a SnackbarLayout. The bound root is added at
    // index 0, ahead of the snackbar's own content, whose message stays empty.
    val layout = snackbar.view
    // With a transparent background and no padding, only the bound layout's own styling is
    // visible.
    layout.setBackgroundColor(Color.TRANSPARENT)
    layout.setPadding(0, 0, 0, 0)
    (layout as Snackbar.SnackbarLayout).addView(binding.root, 0)
    snackbar.show()
}

fun View.showGenericErrorSnackbar() {
    this.showSnackbar(
        icon = R.drawable.ic_info_circle,
        message = resources.getString(R.string.generic_error_snackbar_message),
        backgroundColor = R.color.snackbar_error_background,
        textColor = R.color.snackbar_error_text
    )
}

fun View.showSnackbar(
    @DrawableRes icon: Int,
    message: String,
    backgroundColor: Int? = R.color.snackbar_background,
    textColor: Int = R.color.snackbar_text,
    actionData: SnackBarActionButtonData? = null,
    duration: Long? = null
) {
    // A null duration falls back to LENGTH_LONG. Otherwise the value is passed as a custom
    // duration in milliseconds, so 4000L shows the snackbar for four seconds.
    val snackbar = Snackbar.make(this, message, duration?.toInt() ?: Snackbar.LENGTH_LONG)
    val snackbarBaseLayout = snackbar.view
    // A null backgroundColor keeps the theme's default snackbar background.
    backgroundColor?.let {
        snackbarBaseLayout.setBackgroundColor(ContextCompat.getColor(context, it))
    }

    // The non-null assertion throws if the Material layout has no snackbar_text view.
    val textView = snackbarBaseLayout.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)!!
    textView.setTextColor(ContextCompat.getColor(context, textColor))
    textView.setGravity(Gravity.CENTER_VERTICAL)
    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
    // The icon is placed on the left of the message text.
    textView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
    textView.setCompoundDrawablePadding(resources.getDimensionPixelOffset(R.dimen.snackbar_icon_padding))

    actionData?.also {
        // Snackbar dismisses itself after an action click, following the call to onClick.
        snackbar.setAction(actionData.buttonTextResId) {
            actionData.onClick()
        }

        snackbar.setActionTextColor(ContextCompat.getColor(context, R.color.snackbar_action_text))
    }

    snackbar.show()
}

fun View.showRiderBanner(data: SuccessfulScanData, actionData: SnackBarActionButtonData?, duration: Long?) {
    // isPickup selects the pick-up or drop-off message, and riderName is formatted into it.
    val riderBannerMsgRes = if (data.isPickup) R.string.driver_scanner_rider_pick_up_msg else R.string.driver_scanner_rider_drop_off_msg
    showSnackbar(
        icon = R.drawable.ic_qr_code_positive_accent_24dp,
        message = resources.getString(riderBannerMsgRes, data.riderName),
        actionData = actionData,
        duration = duration
    )
}

fun View.showUnexpectedRideSnackbar(unexpectedRideTaskData: UnexpectedRideTaskData, actionData: SnackBarActionButtonData?, duration: Long?) {
    showSnackbar(
        icon = R.drawable.ic_qr_code_positive_accent_24dp,
        message = resources.getString(unexpectedRideTaskData.messageResId),
        actionData = actionData,
        duration = duration
    )
}

fun View.showUnrecognizedRiderBanner() {
    showSnackbar(
        icon = R.drawable.ic_qr_code_error_24dp,
        message = resources.getString(R.string.unrecognized_qr_code_msg)
    )
    // The analytics event is dispatched on every call, right after show.
    AnalyticsTracker.getInstance().dispatchEvent(UnrecognizedRiderBannerDisplayed())
}
