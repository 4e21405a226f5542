/*
 * Reports a received off-route call response: nullable coordinates are narrowed to non-null, plus
 * off-route and error flags.
 */
package via.driver.v2.analytics.events

class OffRouteCallResponseReceived(
    lastRouteId: String?,
    snappedLatitude: Double,
    snappedLongitude: Double,
    offRouteState: String?,
    val isOffRoute: Boolean,
    val isError: Boolean
) : OffRouteBaseEvent(lastRouteId, snappedLatitude, snappedLongitude, offRouteState)
