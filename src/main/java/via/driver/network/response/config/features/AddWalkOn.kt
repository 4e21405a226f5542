/*
 * Walk-on settings nested in AddRider; by default not enabled in the menu, with the button set to
 * all stops.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class AddWalkOn(
    val enabledInMenu: Boolean = false,
    val showButton: ShowAddWalkOnButton = ShowAddWalkOnButton.ALL_STOPS,
    val webPageLink: String = ""
) : BaseModel()
