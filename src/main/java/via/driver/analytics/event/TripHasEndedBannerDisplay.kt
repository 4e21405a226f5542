/*
 * Event with no fields, raised for the trip-ended banner display under analytics consent.
 */
package via.driver.analytics.event

import via.driver.network.response.config.features.DataTrackingConsentType

class TripHasEndedBannerDisplay : BaseAnalyticsEvent(
    consentType = DataTrackingConsentType.ANALYTICS
)
