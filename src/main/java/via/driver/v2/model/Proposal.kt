/*
 * Holds a proposal's ride information, which is required and never null.
 */
package via.driver.v2.model

import via.driver.model.BaseModel

data class Proposal(
    val rideInfo: RideInfo,
) : BaseModel()
