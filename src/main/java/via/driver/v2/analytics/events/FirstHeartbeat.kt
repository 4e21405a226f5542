package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

/**
 * The first heartbeat after sign-in was sent.
 */
class FirstHeartbeat : BaseAnalyticsEvent()
