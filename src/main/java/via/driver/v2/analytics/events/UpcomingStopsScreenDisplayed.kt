/*
 * Analytics event under ANALYTICS consent that carries one UpcomingStopsAnalyticsData entry for
 * each stop in its list.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent
import via.driver.network.response.config.features.DataTrackingConsentType

data class UpcomingStopsScreenDisplayed(
    val stops: List<UpcomingStopsAnalyticsData>
) : BaseAnalyticsEvent(
    consentType = DataTrackingConsentType.ANALYTICS
)
