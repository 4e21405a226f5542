/*
 * Go-now tap event with optional stop and task ids, sent under analytics consent.
 */
package via.driver.analytics.event

import via.driver.network.response.config.features.DataTrackingConsentType

data class TerminalGoNowButtonTapped(
    val stopId: String?,
    val taskId: String?,
) :
    BaseAnalyticsEvent(consentType = DataTrackingConsentType.ANALYTICS)
