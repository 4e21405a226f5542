/*
 * A list of menu item strings, empty unless the config supplies some.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class MoreOptionsMenu(
    val moreOptionsMenuItems: List<String> = listOf()
) : BaseModel() {

}
