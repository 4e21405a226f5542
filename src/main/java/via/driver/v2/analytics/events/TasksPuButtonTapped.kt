/*
 * Holds the data for one tap on a task's pickup button, including the no show timer's remaining
 * seconds, under the ANALYTICS consent type.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent
import via.driver.network.response.config.features.DataTrackingConsentType

data class TasksPuButtonTapped(
    val stopPointId: String?,
    val taskId: String,
    val screen: Screen,
    val noShowTimerDurationLeftInSeconds: Double,
    val numOfSearchLetters: Int? = null,
    val riderId: String?,
    val plannedPickupAddress: String
) : BaseAnalyticsEvent(consentType = DataTrackingConsentType.ANALYTICS)
