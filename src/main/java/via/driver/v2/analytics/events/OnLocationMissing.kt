package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

/**
 *
 * Logged when the driver's location is not available.
 *
 * @property requestName the name of the request that needs the driver's latitude and longitude
 */
data class OnLocationMissing(val requestName: String): BaseAnalyticsEvent()
