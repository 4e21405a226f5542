/*
 * Event for a cancel tap on the end-break dialog; every field is nullable, consent type ANALYTICS.
 */
package via.driver.analytics.event

import via.driver.network.response.config.features.DataTrackingConsentType

data class EndBreakDialogCancelTapped(
    val stopId: String?,
    val taskId: String?,
    val breakTags: List<String>?
) : BaseAnalyticsEvent(consentType = DataTrackingConsentType.ANALYTICS)
