/*
 * Holds the data for one tap on a task's undo button under the ANALYTICS consent type; every id
 * may be null.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent
import via.driver.network.response.config.features.DataTrackingConsentType

data class TasksUndoButtonTapped(
    val stopPointId: String?,
    val taskId: String?,
    val riderId: String?,
    val isUnexpected: Boolean = false
) : BaseAnalyticsEvent(consentType = DataTrackingConsentType.ANALYTICS)
