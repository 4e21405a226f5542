/*
 * Add-rider feature settings; by default the feature is off, uses the walk-on booking flow and has
 * no service-tag columns.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class AddRider(
    val enabled: Boolean = false,
    val flow: AddRiderFlow = AddRiderFlow.WALK_ON_BOOKING,
    val addWalkOn: AddWalkOn = AddWalkOn(),
    val allowAddRiderEnabledByServiceTags: List<AllowAddRiderEnabledByServiceTagsColumn> = emptyList()
) : BaseModel()
