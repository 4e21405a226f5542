/*
 * Analytics event with stop and task ids and a locationless flag, explicitly tagged with the
 * ANALYTICS consent type.
 */
package via.driver.analytics.event

import via.driver.network.response.config.features.DataTrackingConsentType

data class WaitTaskEndedDialogDisplay(
    val stopId: String,
    val taskId: String,
    val locationless: Boolean,
) : BaseAnalyticsEvent(
    consentType = DataTrackingConsentType.ANALYTICS,
)
