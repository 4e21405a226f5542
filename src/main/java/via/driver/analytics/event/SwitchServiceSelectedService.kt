/*
 * Selected-service event that passes no consent type, so it keeps the ESSENTIAL default.
 */
package via.driver.analytics.event

class SwitchServiceSelectedService(eventScreen: String, selectedCityId: Int) :
    SwitchServiceAnalyticsBase(eventScreen, selectedCityId)
