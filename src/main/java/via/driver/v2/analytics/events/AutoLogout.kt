package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

/**
 * Sent when the app logs the driver out by itself rather than on a tap.
 */
class AutoLogout : BaseAnalyticsEvent()
