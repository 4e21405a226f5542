/*
 * Analytics event with no fields for closing the search bar; like SearchBarCleared, it passes the
 * ANALYTICS consent type.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent
import via.driver.network.response.config.features.DataTrackingConsentType

class SearchBarClosed : BaseAnalyticsEvent(
    consentType = DataTrackingConsentType.ANALYTICS,
)
