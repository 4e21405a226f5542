/*
 * Event for the end-break dialog being shown; every field is nullable, consent type ANALYTICS.
 */
package via.driver.analytics.event

import via.driver.network.response.config.features.DataTrackingConsentType

data class EndBreakDialogDisplay(
    val stopId: String?,
    val taskId: String?,
    val breakTags: List<String>?
) : BaseAnalyticsEvent(consentType = DataTrackingConsentType.ANALYTICS)
