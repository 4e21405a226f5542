/*
 * Describes a walk-on booking by uuid, with optional recurring-series rides and series data.
 */
package via.driver.v2.model

import via.driver.model.BaseModel

data class WalkOnBooking(
    val uuid: String,

    val prescheduledRecurringSeriesRides: List<PrescheduledRecurringSeriesRide>?,

    val prescheduledRecurringSeries: PrescheduledRecurringSeries?,
) : BaseModel()
