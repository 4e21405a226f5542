/*
 * Analytics event with no parameters, declared as a plain class rather than a data class, under
 * ANALYTICS consent.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent
import via.driver.network.response.config.features.DataTrackingConsentType

class UpcomingStopsScreenDismissed : BaseAnalyticsEvent(
    consentType = DataTrackingConsentType.ANALYTICS
)
