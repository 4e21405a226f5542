/*
 * Base for off-route analytics events, holding the last route id, snapped coordinates and state,
 * plus a fixed legacy snap provider algorithm label.
 */
package via.driver.v2.analytics.events

import navigation.snap.SnapProvider
import via.driver.analytics.event.BaseAnalyticsEvent

abstract class OffRouteBaseEvent(
    val lastRouteId: String?,
    val snappedLatitude: Double?,
    val snappedLongitude: Double?,
    val offRouteState: String?
) : BaseAnalyticsEvent() {
    val algorithmType = SnapProvider.SnapProviderKind.LEGACY_SNAP_PROVIDER.methodDescription
}
