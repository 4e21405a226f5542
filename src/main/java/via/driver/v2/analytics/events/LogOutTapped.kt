/*
 * Data-class event recording the current page name, tagged with the ANALYTICS data-tracking
 * consent type.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent
import via.driver.network.response.config.features.DataTrackingConsentType

data class LogOutTapped(
    val currentPage: String
) : BaseAnalyticsEvent(consentType = DataTrackingConsentType.ANALYTICS)
