/*
 * Wraps a single tag string, which must be given because it has no default.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class ShiftPlanTags(
    val shiftPlanTags: String
) : BaseModel()
