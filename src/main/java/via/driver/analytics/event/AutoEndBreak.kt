/*
 * Analytics event for a break that ended automatically, adding its reason to the shared break
 * fields.
 */
package via.driver.analytics.event

/**
 * Arguments reach the base by position, start time before duration, which is the reverse of this
 * constructor's order; the two other base slots get null.
 */
class AutoEndBreak(
    stopId: String,
    taskId: String,
    breakDuration: Double?,
    startTs: Double?,
    val reason: AutoEndBreakReason
) : BreakAnalyticsBase(
    stopId,
    taskId,
    null,
    startTs,
    breakDuration,
    null
)
