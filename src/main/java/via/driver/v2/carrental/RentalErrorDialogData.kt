package via.driver.v2.carrental

import via.driver.v2.analytics.events.RentalErrorDialogType
import via.driver.v2.analytics.events.RentalErrorType

/**
 * A rental error to show, one subtype per rental action. type and dialogType name it in
 * analytics; the general error has no call-center button and shows as a popup.
 */
sealed class RentalErrorDialogData(
    val error: RentalError,
    val title: String,
    val errorMessage: String,
    val hasCallCenterButton: Boolean,
    val type: RentalErrorType,
    val dialogType: RentalErrorDialogType = RentalErrorDialogType.bottom_sheet
) {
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
