/*
 * Reports a list of tasks at one stop point reaching a status; the base event is built without
 * passing a consent type.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class TasksPerformed(
    val stopPointId: String,
    val taskIds: List<String>,
    val identifierType: String?,
    val taskStatus: TaskStatus,
    val eta: Double? = null,
    val isOutOfOrder: Boolean = false,
    val ridersId: List<String>?,
) : BaseAnalyticsEvent()
