/*
 * Analytics event holding a nullable support title; unlike the other events here, it passes
 * ANALYTICS consent to its base class.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent
import via.driver.network.response.config.features.DataTrackingConsentType

data class ChatMinimized(val supportTitle: String?) : BaseAnalyticsEvent(
    consentType = DataTrackingConsentType.ANALYTICS
)
