/*
 * Pairs a ride cost as a number with its text form.
 */
package via.driver.v2.model

import via.driver.model.BaseModel

data class RideInfo(
    val rideCost: Double,

    val rideCostStr: String,
) : BaseModel()
