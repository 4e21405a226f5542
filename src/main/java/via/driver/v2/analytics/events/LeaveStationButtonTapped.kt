/*
 * Data-class event recording a nullable stop id, the triggering button and a shift-switch flag,
 * under ANALYTICS consent.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent
import via.driver.network.response.config.features.DataTrackingConsentType

data class LeaveStationButtonTapped(
    val stopId: String?,
    val trigger: LeaveStationButtonTrigger,
    val isShiftSwitchStop: Boolean,
) : BaseAnalyticsEvent(consentType = DataTrackingConsentType.ANALYTICS)
