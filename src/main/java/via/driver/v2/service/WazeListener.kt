/*
 * Reports the Waze session lifecycle to analytics, using the model's active stop id and its
 * manualAction flag. A start dispatches a WazeStart event. An end dispatches a WazeStop event with
 * the reason resolved to text, then opens the map through WebNavigator.
 */
package via.driver.v2.service

import app.common.AnalyticsTracker
import androidx.annotation.StringRes
import app.intents.WebNavigator
import via.driver.v2.analytics.events.WazeStart
import via.driver.v2.analytics.events.WazeStop
import via.driver.v2.service.WazeServiceWrapper.WazeServiceListener

class WazeListener(private val model: ServiceViewModel) : WazeServiceListener {

    override fun onWazeStarting() {
        AnalyticsTracker.getInstance().also { tracker ->
            val event = WazeStart(
                stopPointId = model.activeStop?.id,
                isManualStart = model.manualAction
            )
            tracker.dispatchEvent(event)
        }
    }

    /**
     * reason is a string resource id resolved through the app context, while timeAway is passed
     * through unchanged as a string.
     */
    override fun onSessionEnded(@StringRes reason: Int, timeAway: String) {
        AnalyticsTracker.getInstance().also { tracker ->
            val event = WazeStop(
                stopPointId = model.activeStop?.id,
                isManualStart = model.manualAction,
                reason = model.appContext.getString(reason),
                timeAwayInMillis = timeAway
            )
            tracker.dispatchEvent(event)
        }
        WebNavigator.openMap(model.appContext)
    }

}
