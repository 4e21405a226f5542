package via.driver.analytics.event

import via.driver.network.response.config.features.DataTrackingConsentType

/**
 * Sent when the driver closes the concessions summary sheet with its close button.
 */
class CloseSummaryButtonTapped : BaseAnalyticsEvent(
    consentType = DataTrackingConsentType.ANALYTICS
)
