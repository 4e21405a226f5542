/*
 * Reports an off-route state change, carrying oldState next to the base offRouteState and non-null
 * coordinates.
 */
package via.driver.v2.analytics.events

class OffRouteStateChanged(
    lastRouteId: String?,
    snappedLatitude: Double,
    snappedLongitude: Double,
    offRouteState: String?,
    val oldState: String?
) : OffRouteBaseEvent(lastRouteId, snappedLatitude, snappedLongitude, offRouteState)
