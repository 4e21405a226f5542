/*
 * Analytics event for a plate picked from a list; both secondary constructors delegate to the
 * primary one and let uuid default to null.
 */
package via.driver.analytics.event

import via.driver.model.auth.DvjStatus
import via.driver.model.auth.Plate

class PasswordlessPlateFromListTapped constructor(
    val choosenPlateNumber: String,
    val vanType: String?,
    val vanColor: String?,
    val dvjStatus: DvjStatus?,
    val uuid: String?,
) : BaseAnalyticsEvent() {

    /**
     * Fills every plate field from the given Plate object.
     */
    constructor(plate: Plate, uuid: String? = null) : this(
        plate.plate,
        plate.vehicleType,
        plate.color,
        plate.dvjStatus,
        uuid
    )

    // filter_used is accepted but not recorded in the event
    constructor(plate: String, filter_used: Boolean, uuid: String? = null) : this(
        plate, null, null, null, uuid
    )
}
