/*
 * Records the upcoming trips screen being shown, under analytics consent.
 */
package via.driver.analytics.event

import via.driver.network.response.config.features.DataTrackingConsentType

class UpcomingTripsScreenDisplay : BaseAnalyticsEvent(
    consentType = DataTrackingConsentType.ANALYTICS
)
