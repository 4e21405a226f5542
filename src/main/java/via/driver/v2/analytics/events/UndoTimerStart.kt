/*
 * Analytics event identifying a task and an optional rider for the start of an undo timer.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class UndoTimerStart(
    val taskId: String,
    val riderId: String?
) : BaseAnalyticsEvent()
