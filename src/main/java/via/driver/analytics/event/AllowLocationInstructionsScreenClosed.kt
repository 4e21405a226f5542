package via.driver.analytics.event

/**
 * The instructions for allowing location access were closed.
 */
class AllowLocationInstructionsScreenClosed : BaseAnalyticsEvent()
