/*
 * Describes a shift's current state; statusId and shiftStatus are never null, while type, id,
 * plate and van may be absent.
 */
package via.driver.v2.network.feng

import app.shift.ui.ShiftStatusValue
import via.driver.network.ViaBaseResponse
import via.driver.v2.model.shift.ShiftType

data class ShiftDetailsResponse(
    val statusId: String,
    val shiftStatus: ShiftStatusValue,
    val shiftType: ShiftType?,
    val shiftId: String?,
    val licensePlate: String?,
    val vanId: String?
) : ViaBaseResponse()
