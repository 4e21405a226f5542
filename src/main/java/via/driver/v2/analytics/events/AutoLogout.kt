package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

/**
 * The driver was signed out automatically, not by tapping log out.
 */
class AutoLogout : BaseAnalyticsEvent()
