/*
 * Describes how a failed rental operation is shown to the driver. Each subclass fixes, for one
 * operation, the retry label resource, the analytics error type and which buttons appear. The
 * caller supplies the error, the title, the message and whether a support number exists. The base
 * class then works out the dialog style from the button flags.
 */
package via.driver.v2.carrental

import app.res.ResourceIds2
import via.driver.v2.analytics.events.RentalErrorDialogType
import via.driver.v2.analytics.events.RentalErrorType

sealed class MarkerManager(
    open val errorType: RentalError,
    val title: String,
    val message: String,
    val retryButtonStringId: Int,
    val analyticsValue: RentalErrorType,
    val hasRetryButton: Boolean,
    val hasSupportButton: Boolean,
    open val popUpWithSupportAsPrimary: Boolean,
) {
    val dialogType: RentalErrorDialogType
        get() {
            // A popup is chosen whenever either button is missing. For example, an EndRentalError
            // with a support number has both buttons and gets the bottom sheet, while the same
            // error without one becomes a popup.
            return if (isPopUp) {
                RentalErrorDialogType.popup
            } else {
                RentalErrorDialogType.bottom_sheet
            }
        }

    /**
     * Only EndRentalError sets hasRetryButton, so every other subclass always renders as a popup
     * whatever its support flag.
     */
    val isPopUp: Boolean
        get() = !hasSupportButton || !hasRetryButton

    /**
     * Start errors show no retry button, and support is always flagged as the popup's primary
     * action.
     */
    data class StartRentalError(
        override val errorType: RentalError,
        val errorTitle: String,
        val errorMessage: String,
        val hasSupportNumber: Boolean,
    ) : MarkerManager(
        errorType = errorType,
        title = errorTitle,
        message = errorMessage,
        retryButtonStringId = ResourceIds2.startRentalRetry,
        analyticsValue = RentalErrorType.start_rental,
        hasRetryButton = false,
        hasSupportButton = hasSupportNumber,
        popUpWithSupportAsPrimary = true,
    )

    data class EndRentalError(
        override val errorType: RentalError,
        val errorTitle: String,
        val errorMessage: String,
        val hasSupportNumber: Boolean,
    ) : MarkerManager(
        errorType = errorType,
        title = errorTitle,
        message = errorMessage,
        retryButtonStringId = ResourceIds2.endRentalRetry,
        analyticsValue = RentalErrorType.end_rental,
        hasRetryButton = true,
        hasSupportButton = hasSupportNumber,
        popUpWithSupportAsPrimary = false,
    )

    /**
     * Support is withheld for ActiveRentalNotFoundError even when a support number exists. The
     * retry id is 0, matching the absent retry button.
     */
    data class VehicleInspectionError(
        override val errorType: RentalError,
        val errorTitle: String,
        val errorMessage: String,
        val hasSupportNumber: Boolean,
    ) : MarkerManager(
        errorType = errorType,
        title = errorTitle,
        message = errorMessage,
        retryButtonStringId = 0,
        analyticsValue = RentalErrorType.vehicle_inspection,
        hasRetryButton = false,
        hasSupportButton = hasSupportNumber && errorType !is RentalError.ActiveRentalNotFoundError,
        popUpWithSupportAsPrimary = false,
    )

    data class CreateRentalError(
        override val errorType: RentalError,
        val errorTitle: String,
        val errorMessage: String,
        val hasSupportNumber: Boolean,
    ) : MarkerManager(
        errorType = errorType,
        title = errorTitle,
        message = errorMessage,
        retryButtonStringId = 0,
        analyticsValue = RentalErrorType.create_rental,
        hasRetryButton = false,
        hasSupportButton = hasSupportNumber,
        popUpWithSupportAsPrimary = false,
    )

    /**
     * Router errors never get support or retry, so they are always popups reported with the
     * general analytics type.
     */
    data class RouterError(
        override val errorType: RentalError,
        val errorTitle: String,
        val errorMessage: String,
    ) : MarkerManager(
        errorType = errorType,
        title = errorTitle,
        message = errorMessage,
        retryButtonStringId = 0,
        analyticsValue = RentalErrorType.general,
        hasRetryButton = false,
        hasSupportButton = false,
        popUpWithSupportAsPrimary = false,
    )
}
