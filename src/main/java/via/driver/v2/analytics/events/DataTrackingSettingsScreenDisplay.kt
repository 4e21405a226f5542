/*
 * Screen display event recording a source as a plain string. It is tagged with the ANALYTICS
 * consent type.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent
import via.driver.network.response.config.features.DataTrackingConsentType

data class DataTrackingSettingsScreenDisplay(val source: String) :
    BaseAnalyticsEvent(consentType = DataTrackingConsentType.ANALYTICS)
