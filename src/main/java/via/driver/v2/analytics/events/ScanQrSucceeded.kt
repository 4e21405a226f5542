/*
 * Records a successful QR scan, whether scanning was internal, and whether the rider is in the
 * current stop point.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class ScanQrSucceeded(
    val isInternalScanning: Boolean,
    val riderInCurrentStopPoint: Boolean
) : BaseAnalyticsEvent()
