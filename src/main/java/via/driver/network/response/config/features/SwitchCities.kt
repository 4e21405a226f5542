/*
 * Two flags, both false by default, for switching cities in settings and on the login page.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class SwitchCities(
    val availableAtSettings: Boolean = false,
    val availableAtLoginPage: Boolean = false
) : BaseModel()
