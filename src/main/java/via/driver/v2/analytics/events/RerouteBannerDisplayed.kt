/*
 * Off-route event that passes the last route id, snapped coordinates and off-route state unchanged
 * to OffRouteBaseEvent, adding no fields.
 */
package via.driver.v2.analytics.events

class RerouteBannerDisplayed(
    lastRouteId: String?,
    snappedLatitude: Double,
    snappedLongitude: Double,
    offRouteState: String?
): OffRouteBaseEvent(
    lastRouteId, snappedLatitude, snappedLongitude, offRouteState
)
