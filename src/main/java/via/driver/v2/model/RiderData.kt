/*
 * Holds a rider's first name as a non-null string.
 */
package via.driver.v2.model

import via.driver.model.BaseModel

data class RiderData(
    val firstName: String,
) : BaseModel()
