/*
 * Analytics event for a shown payment dialog, with its action, amount, type, walk-on flag and
 * nullable ride, task and stop ids, sent under analytics consent.
 */
package via.driver.analytics.event

import via.driver.network.response.config.features.DataTrackingConsentType

data class PaymentDialogDisplayed(
    val action: String,
    val amount: String,
    val type: String,
    val isWalkOn: Boolean,
    val rideId: String?,
    val taskId: String?,
    val stopId: String?
) : BaseAnalyticsEvent(consentType = DataTrackingConsentType.ANALYTICS)
