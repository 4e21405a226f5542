/*
 * Analytics event for a background notification being shown, with an optional type and task ids.
 */
package via.driver.analytics.event

data class BackgroundNotificationDisplayed(
    val notification_type: String?,
    val tasksIds: List<String>? = null
) : BaseAnalyticsEvent()
