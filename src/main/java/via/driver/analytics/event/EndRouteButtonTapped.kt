package via.driver.analytics.event

import via.driver.network.response.config.features.DataTrackingConsentType

/**
 * Sent when the driver taps end route on the line selection screen.
 */
class EndRouteButtonTapped : BaseAnalyticsEvent(
    consentType = DataTrackingConsentType.ANALYTICS
)
