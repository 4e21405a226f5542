package via.driver.analytics.event

/**
 * Sent when an uncaught OutOfMemoryError has a com.google.maps frame in its stack.
 */
class GoogleMapsOutOfMemoryError : BaseAnalyticsEvent()
