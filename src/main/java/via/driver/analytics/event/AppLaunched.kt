package via.driver.analytics.event

/**
 * Sent once per session, when the first city config load sets up analytics.
 */
class AppLaunched : BaseAnalyticsEvent()
