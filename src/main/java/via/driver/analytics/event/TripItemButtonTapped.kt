package via.driver.analytics.event

import via.driver.network.response.config.features.DataTrackingConsentType

/**
 * Carries no fields; tagged with analytics consent like the other day plan events.
 */
class TripItemButtonTapped : BaseAnalyticsEvent(consentType = DataTrackingConsentType.ANALYTICS)
