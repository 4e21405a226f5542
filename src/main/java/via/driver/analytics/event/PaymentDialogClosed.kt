/*
 * Analytics event for a closed payment dialog that passes the ANALYTICS consent type to its base
 * class; the ride, task and stop ids may be null.
 */
package via.driver.analytics.event

import via.driver.network.response.config.features.DataTrackingConsentType

data class PaymentDialogClosed(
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
