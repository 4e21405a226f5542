/*
 * Records a wait task ending, with stop id, task id and a locationless flag.
 */
package via.driver.analytics.event

data class WaitTaskEnded(
    val stopId: String,
    val taskId: String,
    val locationless: Boolean
) : BaseAnalyticsEvent()
