/*
 * Analytics event payload with nullable regular and WAV counts for on board, picked up and dropped
 * off.
 */
package via.driver.analytics.event

data class RiderCounterDoneButtonTapped(
    val stopId: String?,
    val regularOnBoard: Int?,
    val wavOnBoard: Int?,
    val regularPickedUp: Int?,
    val wavPickedUp: Int?,
    val regularDroppedOff: Int?,
    val wavDroppedOff: Int?
) : BaseAnalyticsEvent()
