/*
 * Shift plan config: disabled by default, with an empty link and no tags.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class ShiftPlan(
    val enabled: Boolean = false,
    val webPageLink: String = "",
    val driverTags: List<ShiftPlanTags> = emptyList()
) : BaseModel()
