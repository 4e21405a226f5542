/*
 * Reports that an off-route call was sent, with only the base fields and non-null coordinates.
 */
package via.driver.v2.analytics.events

class OffRouteCallSent(
    lastRouteId: String?,
    snappedLatitude: Double,
    snappedLongitude: Double,
    offRouteState: String?
) : OffRouteBaseEvent(lastRouteId, snappedLatitude, snappedLongitude, offRouteState)
