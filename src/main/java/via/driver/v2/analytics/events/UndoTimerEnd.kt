/*
 * Analytics event identifying a task and an optional rider for the end of an undo timer.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class UndoTimerEnd(
    val taskId: String,
    val riderId: String?
) : BaseAnalyticsEvent()
