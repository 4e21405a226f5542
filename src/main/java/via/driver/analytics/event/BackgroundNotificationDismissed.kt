/*
 * Analytics event for dismissing a background notification, filed under the analytics consent
 * type.
 */
package via.driver.analytics.event

import via.driver.network.response.config.features.DataTrackingConsentType

class BackgroundNotificationDismissed : BaseAnalyticsEvent(
    consentType = DataTrackingConsentType.ANALYTICS
)
