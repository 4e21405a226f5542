/*
 * Break-start tap event that adds distance to the stop. Note that the base takes startTs before
 * breakDuration.
 */
package via.driver.analytics.event

class StartBreakTaskButtonTap(
    stopId: String?,
    taskId: String?,
    appointedTs: Double?,
    breakDuration: Double?,
    startTs: Double?,
    val distanceToStopMeters: Double?,
    breakTags: List<String>?
) : BreakAnalyticsBase(stopId, taskId, appointedTs, startTs, breakDuration, breakTags)
