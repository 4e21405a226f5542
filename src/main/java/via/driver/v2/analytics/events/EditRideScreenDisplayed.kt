/*
 * Records the edit-ride screen opening with the current payment method; only that field is its own
 * property, while the stop and task ids go to BaseEditRiderEvent with ANALYTICS consent.
 */
package via.driver.v2.analytics.events

import via.driver.network.response.config.features.DataTrackingConsentType

class EditRideScreenDisplayed(
    stopId: String?,
    taskId: String?,
    val currentPaymentMethod: String?
) : BaseEditRiderEvent(
    stopId = stopId,
    taskId = taskId,
    consentType = DataTrackingConsentType.ANALYTICS
)
