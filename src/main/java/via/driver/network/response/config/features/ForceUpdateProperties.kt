/*
 * Force-update settings default to disabled, minimum version "0.0" and non-blocking.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class ForceUpdateProperties(
    val enabled: Boolean = false,
    val minSupportedVersion: String = "0.0",
    val shouldBlock: Boolean = false
) : BaseModel()
