/*
 * Shared base for switch-service events that holds the screen name and selected city id. Consent
 * is ESSENTIAL unless a subclass passes another type.
 */
package via.driver.analytics.event

import via.driver.network.response.config.features.DataTrackingConsentType

abstract class SwitchServiceAnalyticsBase(
    val eventScreen: String,
    val selectedCityId: Int,
    consentTypes: DataTrackingConsentType = DataTrackingConsentType.ESSENTIAL
) : BaseAnalyticsEvent(consentType = consentTypes)
