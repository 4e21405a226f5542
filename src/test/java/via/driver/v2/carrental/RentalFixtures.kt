/*
 * Builds a RentalUiData with the display texts left null. Only the fields the tests vary are
 * exposed as named parameters. The defaults describe a new rental, off shift, with an eligible
 * shift that has not started and inspection type VIA_ONLY. Shift id, plate and provider are all
 * non-blank.
 */
package via.driver.v2.carrental

import via.driver.v2.model.shift.ShiftState
import via.driver.v2.network.rental.InspectionType

/** A rental card as the rental flow builds it, for the tests of this part. */
object RentalFixtures {

    /**
     * With these defaults canSubmitShift, isReadyToStart and isStartEnabled are true. A test can
     * therefore change one argument to show which field turns a check off.
     */
    fun rental(
        state: RentalState = RentalState.NewRental,
        isRental: Boolean = true,
        onShift: Boolean = false,
        eligible: Boolean? = true,
        shiftState: ShiftState? = ShiftState.NOT_STARTED,
        inspection: InspectionType = InspectionType.VIA_ONLY,
        shiftId: String? = "shift-1",
        plate: String? = "12-345-67",
        provider: String? = "provider",
    ) = RentalUiData(
        rentalState = state, licensePlate = plate, rentalAgreementNumber = null, rentalId = "rental-1",
        rentalProvider = provider, rentalProviderDisplayName = null, isWebViewComplete = false, rentalDayText = null,
        rentalTimeText = null, startButtonText = null, endButtonText = null, startedAtText = null, isOnShift = onShift,
        isShortLoopEnable = null, shiftId = shiftId, isShiftEligibleForStart = eligible, shiftState = shiftState,
        startButtonResName = null, shiftStartsIn = null, termsAndConditionsUrl = null, acceptAttestationButtonText = null,
        inspectionButtonText = null, vehicleInspectionDisclaimer = null, showAttestation = false, showInspection = inspection,
        showVehicleAccess = true, isRental = isRental, vehicleInspectionSubtitle = null, attestationSubtitle = null,
        providerPoweredByLogoUrl = null, providerVanIcon = "", enableIgnition = false,
    )
}
