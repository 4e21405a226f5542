/*
 * A warning message paired with its StatusType, extending the shared BaseModel.
 */
package via.driver.v2.network.plan

import via.driver.model.BaseModel

data class Warning(
    val message: String,
    val type: StatusType,
) : BaseModel()
