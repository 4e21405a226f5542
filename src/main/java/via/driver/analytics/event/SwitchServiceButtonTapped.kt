/*
 * Switch-service button tap event that passes ANALYTICS consent instead of the base's ESSENTIAL
 * default.
 */
package via.driver.analytics.event

import via.driver.network.response.config.features.DataTrackingConsentType

class SwitchServiceButtonTapped(eventScreen: String, selectedCityId: Int) :
    SwitchServiceAnalyticsBase(eventScreen, selectedCityId, DataTrackingConsentType.ANALYTICS)
