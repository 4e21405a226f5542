/*
 * Holds an on flag, a link and a tag list, each defaulting to off or empty.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class ViaCal(
    val enabled: Boolean = false,
    val webPageLink: String = "",
    val driverTags: List<ViaCalTags> = emptyList()
) : BaseModel()
