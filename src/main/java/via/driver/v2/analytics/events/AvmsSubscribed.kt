/*
 * Analytics-consent event for an Avms subscription, carrying the subscription type and client IP
 * address.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent
import via.driver.network.response.config.features.DataTrackingConsentType

data class AvmsSubscribed(
    val subscriptionType: String,
    val clientIpAddress: String,
) : BaseAnalyticsEvent(
    consentType = DataTrackingConsentType.ANALYTICS
)
