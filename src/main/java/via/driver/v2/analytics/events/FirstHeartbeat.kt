package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

/**
 * Sent once for the first heartbeat of a session; it carries no fields.
 */
class FirstHeartbeat : BaseAnalyticsEvent()
