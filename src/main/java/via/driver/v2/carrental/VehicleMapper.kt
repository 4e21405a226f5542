package via.driver.v2.carrental

import app.shift.ui.ShiftProgressData

internal object VehicleMapper : (RentalUiData?) -> ShiftProgressData? {
    override fun invoke(rentalUiData: RentalUiData?): ShiftProgressData? {
        // Null input gives null; only shiftId and loading are carried over.
        return rentalUiData?.let { rentalUiData ->
            ShiftProgressData(
                shiftId = rentalUiData.shiftId,
                isInProgress = rentalUiData.loading,
            )
        }
    }
}
