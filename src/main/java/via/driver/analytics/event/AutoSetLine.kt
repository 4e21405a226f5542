/*
 * Analytics event for a line set automatically, passing the line, trip and stop ids to the shared
 * base.
 */
package via.driver.analytics.event

class AutoSetLine(
    lineId: String,
    tripId: String?,
    firstStopId: String?,
    lastStopId: String?
) : SetLineBaseEvent(
    lineId = lineId,
    tripId = tripId,
    firstStopId = firstStopId,
    lastStopId = lastStopId
)
