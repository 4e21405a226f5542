package via.driver.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.common.AnalyticsTracker
import via.driver.analytics.event.AirplaneModeStateChanged

/**
 * A BroadcastReceiver implementation that listens for changes to the airplane mode setting on the device.
 */
class AirPlaneModeBroadcastReceiver: BroadcastReceiver() {
    /**
     * Called when the airplane mode setting changes. Tracks the airplane mode state change event using AnalyticsTracker.
     *
     * @param context The application context.
     * @param intent The broadcast intent containing the airplane mode state.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        // "state" is the airplane mode broadcast extra. A missing intent or extra counts as off.
        val isOn = intent?.getBooleanExtra("state", false) ?: false
        val state = if (isOn) "ENABLED" else "DISABLED"
        // Dispatched as "enabled" or "disabled", because the state is lowercased.
        AnalyticsTracker.getInstance().dispatchEvent(
            AirplaneModeStateChanged(state.lowercase())
        )
    }
}
