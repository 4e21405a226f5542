/*
 * Records a tap on the end-shift button with a non-null free-text source, under ANALYTICS consent.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent
import via.driver.network.response.config.features.DataTrackingConsentType

data class EndShiftButtonTapped(val source: String): BaseAnalyticsEvent(consentType = DataTrackingConsentType.ANALYTICS)
