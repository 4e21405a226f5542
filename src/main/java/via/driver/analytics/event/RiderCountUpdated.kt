/*
 * One rider counter tap at a stop, including whether the tap was disabled.
 */
package via.driver.analytics.event

data class RiderCountUpdated(
    val stopId: String?,
    val action: RiderCountAction,
    val actionType: RiderCountActionType,
    val riderType: String,
    val disabledTap: Boolean
) : BaseAnalyticsEvent()
