/*
 * Holds one name entry in AddRider's service-tag list, which defaults to empty.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class AllowAddRiderEnabledByServiceTagsColumn(
    val name: String
) : BaseModel()
