/*
 * Wraps one device model string, serializable for use in device lists.
 */
package via.driver.network.response.config.settings

import java.io.Serializable

data class DeviceModel(
    val model: String
) : Serializable
