package via.driver.v2.carrental

import via.driver.v2.analytics.events.RentalErrorDialogType
import via.driver.v2.analytics.events.RentalErrorType

/**
 * A rental error to show, one subtype per rental action. type and dialogType name it in
 * analytics; the general error has no call-center button and shows as a popup. The error sheet
 * (CarRentalDetailsBindingImpl) shows the title and message, and the call-center button while there is one.
 */
sealed class RentalErrorDialogData(
    val error: RentalError,
    val title: String,
    val errorMessage: String,
    val hasCallCenterButton: Boolean,
    val type: RentalErrorType,
    val dialogType: RentalErrorDialogType = RentalErrorDialogType.bottom_sheet
) {
    /** The sheet's try-again button, shown for every error, in the button text's appearance. */
    val isActionButtonVisible: Boolean get() = true
    val actionButtonStyle: Int get() = com.google.android.material.R.style.TextAppearance_MaterialComponents_Button

    class StartRental(error: RentalError, title: String, message: String, hasCallCenterButton: Boolean) :
        RentalErrorDialogData(error, title, message, hasCallCenterButton, RentalErrorType.start_rental)

    class EndRental(error: RentalError, title: String, message: String, hasCallCenterButton: Boolean) :
        RentalErrorDialogData(error, title, message, hasCallCenterButton, RentalErrorType.end_rental)

    class VehicleInspection(error: RentalError, title: String, message: String, hasCallCenterButton: Boolean) :
        RentalErrorDialogData(error, title, message, hasCallCenterButton, RentalErrorType.vehicle_inspection)

    class CreateRental(error: RentalError, title: String, message: String, hasCallCenterButton: Boolean) :
        RentalErrorDialogData(error, title, message, hasCallCenterButton, RentalErrorType.create_rental)

    class General(error: RentalError, title: String, message: String) :
        RentalErrorDialogData(error, title, message, false, RentalErrorType.general, RentalErrorDialogType.popup)
}
