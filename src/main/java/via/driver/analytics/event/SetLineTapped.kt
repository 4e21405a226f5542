/*
 * Set-line tap event that forwards all four identifiers unchanged to its base.
 */
package via.driver.analytics.event

class SetLineTapped(
    lineId: String,
    tripId: String?,
    firstStopId: String?,
    lastStopId: String?
) : SetLineBaseEvent(lineId, tripId, firstStopId, lastStopId)
