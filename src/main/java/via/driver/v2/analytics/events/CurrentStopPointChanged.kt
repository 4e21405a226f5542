/*
 * Event holding a nullable stop point id and a nullable scheduled time string. It uses the base
 * class defaults.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class CurrentStopPointChanged(
    val stopPointId: String?,
    val scheduledForTime: String?
) : BaseAnalyticsEvent()
