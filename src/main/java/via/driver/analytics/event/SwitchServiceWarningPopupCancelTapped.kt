/*
 * Warning-popup cancel event that omits a consent type and so falls back to ESSENTIAL.
 */
package via.driver.analytics.event

class SwitchServiceWarningPopupCancelTapped(eventScreen: String, selectedCityId: Int) :
    SwitchServiceAnalyticsBase(eventScreen, selectedCityId)
