/*
 * A generic menu entry toggle with a link, disabled and empty by default.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class MenuItem(
    val enabled: Boolean = false,
    val link: String = ""
) : BaseModel()
