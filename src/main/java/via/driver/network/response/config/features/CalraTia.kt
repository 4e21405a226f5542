/*
 * Holds CalraTia phone-scanning settings, defaulting to scanning off, front camera, 120-second
 * auto-close and a 2-second scanning delay.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class CalraTia(
    val phoneScanningEnabled: Boolean = false,
    val allowPerformPickupDropoffByScanning: Boolean = false,
    val cameraType: BarcodeLogin.CAMERA_TYPE = BarcodeLogin.CAMERA_TYPE.FRONT,
    val autoClosePhoneScanningAfterNoActionInSeconds: Int = 120,
    val phoneScanningDelayInSeconds: Int = 2
) : BaseModel()
