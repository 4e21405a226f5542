/*
 * Identifies one ride of a prescheduled recurring series by a nullable id.
 */
package via.driver.v2.model

import via.driver.model.BaseModel

data class PrescheduledRecurringSeriesRide(
    val id: Long?,
) : BaseModel()
