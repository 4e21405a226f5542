/*
 * Warning-popup switch tap event that, unlike the cancel event, passes ANALYTICS instead of the
 * ESSENTIAL default.
 */
package via.driver.analytics.event

import via.driver.network.response.config.features.DataTrackingConsentType

class SwitchServiceWarningPopupSwitchServiceTapped(eventScreen: String, selectedCityId: Int) :
    SwitchServiceAnalyticsBase(eventScreen, selectedCityId, DataTrackingConsentType.ANALYTICS)
