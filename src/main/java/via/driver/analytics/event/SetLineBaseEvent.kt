/*
 * Shared base for set-line events; it passes lineId upward and keeps the trip and stop ids
 * private.
 */
package via.driver.analytics.event

abstract class SetLineBaseEvent(
    lineId: String,
    private val tripId: String?,
    private val firstStopId: String?,
    private val lastStopId: String?
) : BaseAnalyticsEvent(lineId = lineId)
