package via.driver.analytics.event

/**
 * Publishing the emergency alarm to the server failed.
 */
class EmergencyAlarmError : BaseAnalyticsEvent()
