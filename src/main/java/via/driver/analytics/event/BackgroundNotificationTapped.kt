/*
 * Analytics event for tapping a background notification, with an optional type and task ids.
 */
package via.driver.analytics.event

data class BackgroundNotificationTapped(
    val notification_type: String?,
    val tasksIds: List<String>? = null
) : BaseAnalyticsEvent()
