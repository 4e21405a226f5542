/*
 * Analytics-consent event for an Avms unsubscribe; it adds an UnsubscribeReason to the
 * subscription event's fields.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent
import via.driver.network.response.config.features.DataTrackingConsentType

data class AvmsUnsubscribed(
    val subscriptionType: String,
    val clientIpAddress: String,
    val reason: UnsubscribeReason
) : BaseAnalyticsEvent(
    consentType = DataTrackingConsentType.ANALYTICS
)
