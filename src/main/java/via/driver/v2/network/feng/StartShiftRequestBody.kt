/*
 * Request body for starting a shift; every field may be null, and shiftPhoneNumber defaults to
 * UserSettings' admin phone number, read each time a body is built.
 */
package via.driver.v2.network.feng

import app.settings.UserSettings
import via.driver.network.BaseRequestBodyV2
import via.driver.v2.model.navigation.LocationHistory

data class StartShiftRequestBody(
    val licensePlate: String?,
    val shiftId: String?,
    val shiftType: String?,
    val location: LocationHistory?,
    val shiftPhoneNumber: String? = UserSettings.getInstance().adminPhoneNumber
) : BaseRequestBodyV2()
