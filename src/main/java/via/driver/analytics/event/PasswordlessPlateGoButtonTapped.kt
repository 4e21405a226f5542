/*
 * Analytics event for the go button, built from a Plate or just a plate number, with uuid
 * defaulting to null.
 */
package via.driver.analytics.event

import via.driver.model.auth.DvjStatus
import via.driver.model.auth.Plate

class PasswordlessPlateGoButtonTapped constructor(
    val choosenPlateNumber: String,
    val vanType: String?,
    val vanColor: String?,
    val dvjStatus: DvjStatus?,
    val uuid: String?,
) : BaseAnalyticsEvent() {

    constructor(plate: Plate, uuid: String? = null) : this(
        plate.plate,
        plate.vehicleType,
        plate.color,
        plate.dvjStatus,
        uuid
    )

    /**
     * A bare number leaves type, color and DVJ status null.
     */
    constructor(plateNumber: String, uuid: String? = null) : this(
        plateNumber,
        null,
        null,
        null,
        uuid
    )
}
