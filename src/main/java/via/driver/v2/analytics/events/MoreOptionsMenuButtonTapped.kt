/*
 * Data-class event pairing a nullable stop id with the chosen action string, under ANALYTICS
 * consent.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent
import via.driver.network.response.config.features.DataTrackingConsentType

data class MoreOptionsMenuButtonTapped(
    val stopId: String?,
    val action: String
) : BaseAnalyticsEvent(consentType = DataTrackingConsentType.ANALYTICS)
