package via.driver.analytics.event

import via.driver.network.response.config.features.DataTrackingConsentType

/**
 * Sent when the server accepts the line the driver set.
 */
class SuccessfulSetLine : BaseAnalyticsEvent(
    consentType = DataTrackingConsentType.ANALYTICS
)
