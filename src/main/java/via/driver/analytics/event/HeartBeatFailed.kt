package via.driver.analytics.event

/**
 * A heartbeat request failed; errorInfo holds the error type and message.
 */
data class HeartBeatFailed(val errorInfo: String) : BaseAnalyticsEvent()
