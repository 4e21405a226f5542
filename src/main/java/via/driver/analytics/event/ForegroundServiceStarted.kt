/*
 * Event for a foreground service start, with background-location permission state and the base's
 * default consent.
 */
package via.driver.analytics.event

data class ForegroundServiceStarted(val hasBackgroundLocationPermission: Boolean) : BaseAnalyticsEvent()
