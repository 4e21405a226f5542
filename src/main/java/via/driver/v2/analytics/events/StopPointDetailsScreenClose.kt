/*
 * Analytics event for closing a stop point details screen, carrying the stop point id and the
 * close trigger.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent
import via.driver.network.response.config.features.DataTrackingConsentType

data class StopPointDetailsScreenClose(
    val stopPointId: String?,
    val trigger: DetailsScreenCloseTrigger
) : BaseAnalyticsEvent(consentType = DataTrackingConsentType.ANALYTICS)
