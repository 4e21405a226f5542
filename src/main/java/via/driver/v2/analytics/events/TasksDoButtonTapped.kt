/*
 * Holds the data for one tap on a task's do button as an analytics event tagged with the ANALYTICS
 * data tracking consent type.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent
import via.driver.network.response.config.features.DataTrackingConsentType

data class TasksDoButtonTapped(
    val rideId: String?,
    val stopPointId: String?,
    val taskId: String,
    val screen: Screen,
    val numOfSearchLetters: Int? = null,
    val riderId: String?
) : BaseAnalyticsEvent(consentType = DataTrackingConsentType.ANALYTICS)
