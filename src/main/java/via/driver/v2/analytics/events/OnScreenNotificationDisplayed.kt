/*
 * Analytics event for a displayed on-screen notification.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent
import via.driver.network.response.config.features.DataTrackingConsentType

/**
 * A null lineName reaches the base event as an empty string.
 */
class OnScreenNotificationDisplayed(
    val notificationType: String,
    val stopPointId: String? = null,
    lineName: String? = null
    ): BaseAnalyticsEvent(lineName = lineName ?: "", consentType = DataTrackingConsentType.ANALYTICS)
