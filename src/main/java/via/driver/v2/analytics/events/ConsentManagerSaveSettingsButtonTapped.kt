/*
 * Save-settings tap event holding a tracking type string. It is tagged with the ANALYTICS consent
 * type.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent
import via.driver.network.response.config.features.DataTrackingConsentType

data class ConsentManagerSaveSettingsButtonTapped(
    val trackingType: String
) : BaseAnalyticsEvent(consentType = DataTrackingConsentType.ANALYTICS)
