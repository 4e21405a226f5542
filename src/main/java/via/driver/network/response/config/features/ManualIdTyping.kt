/*
 * Settings for pickup and dropoff by typed ID, off by default with keyboard input NONE.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class ManualIdTyping(
    val allowPerformPickupDropoffByIdTyping: Boolean = false,
    val keyboardInputType: KeyboardInputType = KeyboardInputType.NONE
) : BaseModel()
