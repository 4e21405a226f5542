/*
 * Holds a required Proposal inside a BaseModel data object.
 */
package via.driver.v2.model

import via.driver.model.BaseModel

data class Validation(
    val proposal: Proposal,
) : BaseModel()
