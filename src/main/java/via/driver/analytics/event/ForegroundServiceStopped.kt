package via.driver.analytics.event

/**
 * Has no fields and uses the base class's default consent type.
 */
class ForegroundServiceStopped : BaseAnalyticsEvent()
