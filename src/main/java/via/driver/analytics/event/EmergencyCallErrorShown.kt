package via.driver.analytics.event

/**
 * The error shown when the emergency call could not be made.
 */
class EmergencyCallErrorShown : BaseAnalyticsEvent()
