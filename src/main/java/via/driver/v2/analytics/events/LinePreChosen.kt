/*
 * Event passing its line name to the base class, with null turned into an empty string, plus a
 * reason string.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent
import via.driver.network.response.config.features.DataTrackingConsentType

class LinePreChosen(
    lineName: String?,
    val reason: String,
) : BaseAnalyticsEvent(
    lineName = lineName.orEmpty(),
    consentType = DataTrackingConsentType.ANALYTICS
)
