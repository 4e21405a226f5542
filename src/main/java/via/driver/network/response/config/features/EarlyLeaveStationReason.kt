/*
 * Early-leave reason entry; allowEarlyLeave has no default, so every construction must supply it.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class EarlyLeaveStationReason(
    val id: String = "",
    val stringKey: String = "",
    val allowEarlyLeave: Boolean,
) : BaseModel()
