/*
 * Analytics event with no fields for clearing the search bar, tagged with the ANALYTICS
 * data-tracking consent type.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent
import via.driver.network.response.config.features.DataTrackingConsentType

class SearchBarCleared : BaseAnalyticsEvent(
    consentType = DataTrackingConsentType.ANALYTICS,
)
