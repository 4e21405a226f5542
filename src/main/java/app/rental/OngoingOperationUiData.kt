/*
 * Derives icon and colour resources from whether a vehicle operation is running. A null operation
 * means idle and selects the idle set; any operation selects the running set.
 */
package app.rental

import androidx.annotation.DrawableRes

import app.res.ColorRes
import app.res.DrawableIds

data class OngoingOperationUiData(val operation: VehicleOperation?) {
    val isIdle = operation == null
    @DrawableRes val iconRes = if (isIdle) DrawableIds.ic_send_commands else DrawableIds.ic_check_small
    val textColorRes = if (isIdle) ColorRes.operation_idle_text else ColorRes.operation_running
    val iconTintRes = if (isIdle) ColorRes.operation_idle_icon else ColorRes.operation_running
}
