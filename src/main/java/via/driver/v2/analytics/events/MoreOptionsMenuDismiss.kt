/*
 * Same shape as the more-options button event: a nullable stop id under ANALYTICS consent.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent
import via.driver.network.response.config.features.DataTrackingConsentType

data class MoreOptionsMenuDismiss(val stopId: String?) :
    BaseAnalyticsEvent(consentType = DataTrackingConsentType.ANALYTICS)
