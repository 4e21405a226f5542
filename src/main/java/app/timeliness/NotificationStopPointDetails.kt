/*
 * Mutable per-stop notification state; the id is read through the stored stop and is null without
 * one.
 */
package app.timeliness

import java.io.Serializable
import via.driver.v2.stops.UpcomingStopPointUiData

data class NotificationStopPointDetails(
    var currentStopPoint: UpcomingStopPointUiData? = null,
    var isNotificationDisplayed: Boolean = false,
    var showNotificationChecked: Boolean = false
) : Serializable {
    val currentStopPointId: String?
        get() = currentStopPoint?.id
}
