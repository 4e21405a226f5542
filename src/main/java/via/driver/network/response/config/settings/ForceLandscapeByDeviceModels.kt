/*
 * Pairs an enabled switch, default false, with a nullable list of device models.
 */
package via.driver.network.response.config.settings

import java.io.Serializable

data class ForceLandscapeByDeviceModels(
    val enabled: Boolean = false,
    val devices: List<DeviceModel>? = null
) : Serializable
