/*
 * Carries a nullable passenger count for a prescheduled recurring series.
 */
package via.driver.v2.model

import via.driver.model.BaseModel

data class PrescheduledRecurringSeriesDetails(
    val nPassengers: Int?,
) : BaseModel()
