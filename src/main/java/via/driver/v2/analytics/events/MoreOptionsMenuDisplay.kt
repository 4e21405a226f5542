/*
 * Data-class event with a nullable stop id and a nullable list of action strings, under ANALYTICS
 * consent.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent
import via.driver.network.response.config.features.DataTrackingConsentType

data class MoreOptionsMenuDisplay(
    val stopId: String?,
    val actions: List<String>?
) : BaseAnalyticsEvent(consentType = DataTrackingConsentType.ANALYTICS)
