/*
 * Data-class event carrying only a nullable stop id, tagged with ANALYTICS data-tracking consent.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent
import via.driver.network.response.config.features.DataTrackingConsentType

data class MoreOptionsButtonTapped(
    val stopId: String?
) : BaseAnalyticsEvent(consentType = DataTrackingConsentType.ANALYTICS)
