/*
 * Describes one reason by id and string key; early no-show eligibility defaults to true.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class ReasonItem(
    val id: String = "",
    val stringKey: String = "",
    val isEligidableForEarlyNoShow: Boolean = true
) : BaseModel()
