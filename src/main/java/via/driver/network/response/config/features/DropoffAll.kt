/*
 * Drop-off-all settings holding one flag, disabled by default.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class DropoffAll(
    val enabled: Boolean = false
) : BaseModel()
