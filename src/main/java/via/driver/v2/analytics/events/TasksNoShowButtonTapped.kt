/*
 * Holds the data for one tap on a task's no show button, including the planned pickup address,
 * under the ANALYTICS consent type.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent
import via.driver.network.response.config.features.DataTrackingConsentType

data class TasksNoShowButtonTapped(
    val stopPointId: String?,
    val taskId: String,
    val screen: Screen,
    val plannedPickupAddress: String
) : BaseAnalyticsEvent(consentType = DataTrackingConsentType.ANALYTICS)
