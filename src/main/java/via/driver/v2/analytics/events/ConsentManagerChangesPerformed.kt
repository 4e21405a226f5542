/*
 * Event recording a tracking type string. It passes the ANALYTICS consent type to the base class
 * instead of using the default.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent
import via.driver.network.response.config.features.DataTrackingConsentType

data class ConsentManagerChangesPerformed(
    val trackingType: String
) : BaseAnalyticsEvent(consentType = DataTrackingConsentType.ANALYTICS)
