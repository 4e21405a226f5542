/*
 * Analytics event for tapping the back-to-app button on a background notification for a stop.
 */
package via.driver.analytics.event

data class BackgroundNotificationBackToAppButtonTapped(
    val stopId: String

) : BaseAnalyticsEvent()
