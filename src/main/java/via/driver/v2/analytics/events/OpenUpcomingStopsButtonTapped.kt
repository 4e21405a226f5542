package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent
import via.driver.network.response.config.features.DataTrackingConsentType

/**
 * Analytics event to track when the "Open Upcoming Stops" button is tapped.
 */
class OpenUpcomingStopsButtonTapped: BaseAnalyticsEvent(consentType = DataTrackingConsentType.ANALYTICS)
