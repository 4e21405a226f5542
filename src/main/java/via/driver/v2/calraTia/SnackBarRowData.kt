/*
 * Models the rows shown in the scanning snackbar list. Each row has a message and a validUntil
 * timestamp, which the view model compares with System.currentTimeMillis to drop expired rows. The
 * sealed hierarchy lets the undo callback branch over the three row kinds.
 */
package via.driver.v2.calraTia

import androidx.annotation.DrawableRes
import app.res.DrawableIds
import via.driver.model.BaseModel
import via.driver.v2.network.plan.UnexpectedRideTaskData
import via.driver.v2.stops.SingleStopPointViewModel

sealed class SnackBarRowData(
    open val isUndoVisible: Boolean = true,
    @DrawableRes
    open val iconRes: Int = DrawableIds.baseline_check_box_black_48
) : BaseModel() {
    abstract val validUntil: Long
    abstract val message: String

    /**
     * Only this kind overrides isUndoVisible and iconRes, defaulting to a warning icon with undo
     * hidden.
     */
    data class SnackBarUnExpectedWarningTaskData(
        override val isUndoVisible: Boolean = false,
        @DrawableRes override val iconRes: Int = DrawableIds.warning_triangle,
        val isPickup: Boolean = false,
        override val validUntil: Long,
        override val message: String
    ) : SnackBarRowData(isUndoVisible)

    /**
     * This and the expected variant pass isUndoVisible as false to the parent constructor and keep
     * the check box icon.
     */
    data class SnackBarUnExpectedTaskData(
        val data: UnexpectedRideTaskData,
        val isPickup: Boolean,
        override val validUntil: Long,
        override val message: String
    ) : SnackBarRowData(isUndoVisible = false)

    data class SnackBarExpectedTaskData(
        val data: SingleStopPointViewModel.SuccessfulScanData,
        val isPickup: Boolean,
        override val validUntil: Long,
        override val message: String
    ) : SnackBarRowData(isUndoVisible = false)
}
