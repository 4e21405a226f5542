/*
 * Wraps the details of a prescheduled recurring series, which may be null.
 */
package via.driver.v2.model

import via.driver.model.BaseModel

data class PrescheduledRecurringSeries(
    val prescheduledRecurringSeriesDetails: PrescheduledRecurringSeriesDetails?,
) : BaseModel()
