/*
 * Break-end event that adds the end source and the remaining break duration. It takes
 * breakDuration before startTs, which is the reverse of the base constructor's order.
 */
package via.driver.analytics.event

class BreakEnded(
    stopId: String?,
    taskId: String?,
    appointedTs: Double?,
    breakDuration: Double?,
    startTs: Double?,

    val source: EndBreakSource?,
    val breakDurationLeft: Double?,
    breakTags: List<String>?,
): BreakAnalyticsBase(stopId, taskId, appointedTs, startTs, breakDuration, breakTags)
