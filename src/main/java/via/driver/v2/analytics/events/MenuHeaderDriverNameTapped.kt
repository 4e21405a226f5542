/*
 * Data-class event carrying a nullable account name, tagged with the ANALYTICS data-tracking
 * consent type.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent
import via.driver.network.response.config.features.DataTrackingConsentType

data class MenuHeaderDriverNameTapped(val accountName: String?) :
    BaseAnalyticsEvent(consentType = DataTrackingConsentType.ANALYTICS)
