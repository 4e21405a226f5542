/*
 * Analytics event holding a duration, stop and task ids, and a locationless flag.
 */
package via.driver.analytics.event

data class WaitTaskTimerStart(
    val duration: Int,
    val stopId: String,
    val taskId: String,
    val locationless: Boolean,
) : BaseAnalyticsEvent()
