package via.driver.analytics.event

/**
 * The driver's emergency call was started.
 */
class EmergencyCallTriggered : BaseAnalyticsEvent()
