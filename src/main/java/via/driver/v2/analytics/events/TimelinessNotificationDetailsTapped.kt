/*
 * Analytics event holding an optional stop point ID, passed to the base event with the ANALYTICS
 * data-tracking consent type.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent
import via.driver.network.response.config.features.DataTrackingConsentType

data class TimelinessNotificationDetailsTapped(
    val stopPointId: String?
) : BaseAnalyticsEvent(
    consentType = DataTrackingConsentType.ANALYTICS
)
