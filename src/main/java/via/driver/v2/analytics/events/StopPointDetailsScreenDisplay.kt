/*
 * Analytics event for showing a stop point details screen, carrying the stop point id and what
 * triggered it.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent
import via.driver.network.response.config.features.DataTrackingConsentType

data class StopPointDetailsScreenDisplay(
    val stopPointId: String?,
    val trigger: DetailsScreenDisplayTrigger
) : BaseAnalyticsEvent(consentType = DataTrackingConsentType.ANALYTICS)
