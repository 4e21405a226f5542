package via.driver.analytics.event

import via.driver.network.response.config.features.DataTrackingConsentType

/**
 * Sent when the van comes near the current stop point; NearStopPointHandled follows once the
 * driver acts on it. Tagged with analytics consent type; carries no fields of its own.
 */
class NearStopPointTriggered(
) : BaseAnalyticsEvent(
    consentType = DataTrackingConsentType.ANALYTICS
)
