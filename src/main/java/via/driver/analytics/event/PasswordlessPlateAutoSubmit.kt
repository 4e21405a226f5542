/*
 * Analytics event for an automatic plate submit and its reason, built either from a full Plate or
 * from a bare plate number.
 */
package via.driver.analytics.event

import via.driver.model.auth.DvjStatus
import via.driver.model.auth.Plate

class PasswordlessPlateAutoSubmit(
    val choosenPlateNumber: String,
    val vanType: String?,
    val vanColor: String?,
    val dvjStatus: DvjStatus?,
    val reason: AutoSubmitReason,
    val uuid: String?,
) : BaseAnalyticsEvent() {

    /**
     * Copies number, vehicle type, color and DVJ status from the Plate.
     */
    constructor(plate: Plate, reason: AutoSubmitReason, uuid: String) : this(
        plate.plate,
        plate.vehicleType,
        plate.color,
        plate.dvjStatus,
        reason,
        uuid
    )

    /**
     * Only the number is known, so type, color and status stay null.
     */
    constructor(plateNumber: String, reason: AutoSubmitReason, uuid: String) : this(
        plateNumber,
        null,
        null,
        null,
        reason,
        uuid
    )
}
