/*
 * Break-start event with only the shared fields. Its breakDuration comes before startTs and is
 * swapped when passed to the base.
 */
package via.driver.analytics.event

class BreakStarted(
    stopId: String?,
    taskId: String?,
    appointedTs: Double?,
    breakDuration: Double?,
    startTs: Double?,
    breakTags: List<String>?,
): BreakAnalyticsBase(stopId, taskId, appointedTs, startTs, breakDuration, breakTags)
