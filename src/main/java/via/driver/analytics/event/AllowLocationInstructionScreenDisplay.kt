package via.driver.analytics.event

/**
 * The instructions for allowing location access were shown.
 */
class AllowLocationInstructionScreenDisplay : BaseAnalyticsEvent()
