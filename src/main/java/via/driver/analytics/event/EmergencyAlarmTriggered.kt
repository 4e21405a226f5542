package via.driver.analytics.event

/**
 * The emergency alarm was published to the server.
 */
class EmergencyAlarmTriggered : BaseAnalyticsEvent()
