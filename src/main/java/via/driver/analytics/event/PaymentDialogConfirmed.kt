/*
 * Analytics event for a confirmed payment dialog, with the same fields and the same ANALYTICS
 * consent type as the closed-dialog event.
 */
package via.driver.analytics.event

import via.driver.network.response.config.features.DataTrackingConsentType

data class PaymentDialogConfirmed(
    val action: String,
    val amount: String,
    val type: String,
    val isWalkOn: Boolean,
    val rideId: String?,
    val taskId: String?,
    val stopId: String?,
) : BaseAnalyticsEvent(
    consentType = DataTrackingConsentType.ANALYTICS,
)
