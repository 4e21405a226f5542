/*
 * Records the edit-ride screen closing; it forwards the stop and task ids to BaseEditRiderEvent
 * and fixes the consent type to ANALYTICS.
 */
package via.driver.v2.analytics.events

import via.driver.network.response.config.features.DataTrackingConsentType

class EditRideScreenDismissed(
    stopId: String?,
    taskId: String?
) : BaseEditRiderEvent(
    stopId = stopId,
    taskId = taskId,
    consentType = DataTrackingConsentType.ANALYTICS
)
