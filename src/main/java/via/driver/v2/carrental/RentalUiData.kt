/*
 * Holds one rental or reservation snapshot for the rental screen and derives from it which
 * actions, icons, labels and badge colors to show. Values arrive through the constructor. Most
 * computed properties read rentalState, the shift fields and showInspection, and some build on
 * others: canStartOrEnd uses isReadyToStart and canEndShift, and needsInspectionStep uses
 * isInspectionFlowState and isStatusReady. Equality and hashing are written out by hand over the
 * constructor values only, so the mutable loading flag is left out of both.
 */
package via.driver.v2.carrental

import androidx.annotation.StringRes
import app.rental.StateBadgeUiData
import via.driver.R
import via.driver.v2.model.shift.ShiftState
import via.driver.v2.network.rental.InspectionType

data class RentalUiData(
    val rentalState: RentalState,
    val licensePlate: String?,
    val rentalAgreementNumber: String?,
    val rentalId: String?,
    val rentalProvider: String?,
    val rentalProviderDisplayName: String?,
    val isWebViewComplete: Boolean,
    val rentalDayText: String?,
    val rentalTimeText: String?,
    val startButtonText: String?,
    val endButtonText: String?,
    val startedAtText: String?,
    val isOnShift: Boolean,
    var isShortLoopEnable: Boolean?,
    val shiftId: String?,
    val isShiftEligibleForStart: Boolean?,
    val shiftState: ShiftState?,
    val startButtonResName: String?,
    val shiftStartsIn: String?,
    val termsAndConditionsUrl: String?,
    val acceptAttestationButtonText: String?,
    val inspectionButtonText: String?,
    val vehicleInspectionDisclaimer: String?,
    val showAttestation: Boolean,
    val showInspection: InspectionType,
    val showVehicleAccess: Boolean,
    val isRental: Boolean,
    val vehicleInspectionSubtitle: String?,
    val attestationSubtitle: String?,
    val providerPoweredByLogoUrl: String?,
    val providerVanIcon: String,
    val enableIgnition: Boolean,
) {
    /**
     * Not a constructor value, so copy() starts it at false and equals/hashCode ignore it; while
     * it is true, isStartEnabled returns false.
     */
    var loading: Boolean = false
    /**
     * These resource ids are fixed and the same for every instance, so they take no part in
     * equality.
     */
    val startDrawableRes = R.drawable.rental_start
    val endDrawableRes = R.drawable.rental_end
    private val poweredByLogoKey = "rental_powered_by_logo"
    private val vanLogoKey = "rental_provider_van_logo"
    val vanIconRes = R.drawable.ic_van
    val enableIgnitionIconRes = R.drawable.ic_enable_ignition

    val isActiveState: Boolean
        get() = rentalState.isActive

    // Same value as isActiveState, exposed under its own accessor
    val isRentalActive: Boolean
        get() = isActiveState
    val isStatusReady: Boolean
        get() = rentalState.isStatusReady
    /**
     * True only for PreRentalInspectionComplete, EligibleToStart and PostRentalInspectionComplete;
     * startIconRes and shiftTextRes switch on this value.
     */
    private val isInspectionFlowState: Boolean
        get() =
            rentalState is RentalState.PreRentalInspectionComplete ||
                rentalState is RentalState.EligibleToStart ||
                rentalState is RentalState.PostRentalInspectionComplete
    val isAttestationState: Boolean
        get() = rentalState is RentalState.ActiveRental
    val hasInspection: Boolean
        get() = showInspection != InspectionType.NONE
    /**
     * Needs an inspection type other than NONE. For example, EligibleToStart with showInspection
     * NONE gives false, while the same state with VIA_AND_PARTNER gives true.
     */
    val needsInspectionStep: Boolean
        get() =
            (isInspectionFlowState || isStatusReady) && hasInspection
    /**
     * An empty provider or shift id counts the same as null, and the inspection type must be
     * exactly VIA_AND_PARTNER.
     */
    val isViaAndPartnerReady: Boolean
        get() =
            !rentalProvider.isNullOrEmpty() &&
                !shiftId.isNullOrEmpty() &&
                showInspection == InspectionType.VIA_AND_PARTNER
    /**
     * isShiftEligibleForStart is nullable, so a null value compares unequal to true and disables
     * start.
     */
    val isStartEnabled: Boolean
        get() = !loading && isShiftEligibleForStart == true
    /**
     * Needs all three: off shift, eligible, and shiftState ENDED. The same values with NOT_STARTED
     * satisfy isReadyToStart instead.
     */
    val canEndShift: Boolean
        get() = isOnShift.not() && isShiftEligibleForStart == true && shiftState == ShiftState.ENDED
    /**
     * Since shiftState cannot be both NOT_STARTED and ENDED, at most one side of this OR is true.
     */
    val canStartOrEnd: Boolean
        get() = isReadyToStart || canEndShift
    /**
     * Inside the inspection flow states the inspection icon replaces the start-car icon.
     */
    val startIconRes: Int
        get() =
            when (isInspectionFlowState) {
                false -> R.drawable.ic_start_car
                else -> R.drawable.ic_inspection
            }
    /**
     * The end-shift title is used for all three inspection flow states, including EligibleToStart;
     * every other state gets the start text.
     */
    val shiftTextRes: Int
        get() =
            when (isInspectionFlowState) {
                false -> R.string.rental_shift_start
                else -> R.string.rental_shift_end_title
            }
    /**
     * A null eligibility or a null shiftState gives false.
     */
    val isReadyToStart: Boolean
        get() =
            isOnShift.not() && isShiftEligibleForStart == true && shiftState == ShiftState.NOT_STARTED
    /**
     * Only SkippedRental counts here; Finished does not, even though both share the same badge.
     */
    val isCompleted: Boolean
        get() = rentalState == RentalState.SkippedRental
    /**
     * The when lists every state with no else branch. isRental chooses between rental and
     * reservation wording, and each of the three groups has its own color pair, gray, green or
     * blue. ActiveRental is matched with `is`, while the others are compared as objects.
     */
    val titleState: StateBadgeUiData
        get() = when (rentalState) {
            RentalState.NotExist,
            RentalState.NewRental,
            RentalState.ProviderReserved,
            RentalState.PreRentalInspectionComplete,
            RentalState.EligibleToStart,
            RentalState.RentalClosed,
            RentalState.Idle,
            RentalState.Paused,
            RentalState.Blocked,
            RentalState.DayTripIdle,
            RentalState.DayTripBooked,
            RentalState.DayTripPending,
            ->
                StateBadgeUiData(
                    if (isRental) R.string.state_not_started else R.string.state_not_exist,
                    R.color.gray_60,
                    R.color.gray_50,
                )

            is RentalState.ActiveRental ->
                StateBadgeUiData(
                    if (isRental) R.string.state_in_progress else R.string.state_started,
                    R.color.green_60,
                    R.color.green_50,
                )

            // Gets the same in-progress badge as ActiveRental, so the rental still shows green
            // after the post-rental inspection.
            RentalState.PostRentalInspectionComplete ->
                StateBadgeUiData(
                    if (isRental) R.string.state_in_progress else R.string.state_started,
                    R.color.green_60,
                    R.color.green_50,
                )

            // SkippedRental and Finished share the blue badge: report for a rental, ended for a
            // reservation.
            RentalState.SkippedRental,
            RentalState.Finished ->
                StateBadgeUiData(
                    if (isRental) R.string.state_report else R.string.state_ended,
                    R.color.blue_60,
                    R.color.blue_50,
                )
        }
    /**
     * Picks the label only from isRental, whatever the rental state is.
     */
    val rentalTypeLabelRes: Int
        @StringRes
        get() =
            if (isRental) {
                R.string.rental_status_rental
            } else {
                R.string.rental_status_reservation
            }

    /**
     * Compares each constructor value in declaration order and returns false on the first
     * difference; body fields such as loading and the resource ids are not compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RentalUiData) return false

        if (rentalState != other.rentalState) return false
        if (licensePlate != other.licensePlate) return false
        if (rentalAgreementNumber != other.rentalAgreementNumber) return false
        if (rentalId != other.rentalId) return false
        if (rentalProvider != other.rentalProvider) return false
        if (rentalProviderDisplayName != other.rentalProviderDisplayName) return false
        if (isWebViewComplete != other.isWebViewComplete) return false
        if (rentalDayText != other.rentalDayText) return false
        if (rentalTimeText != other.rentalTimeText) return false
        if (startButtonText != other.startButtonText) return false
        if (endButtonText != other.endButtonText) return false
        if (startedAtText != other.startedAtText) return false
        if (isOnShift != other.isOnShift) return false
        if (isShortLoopEnable != other.isShortLoopEnable) return false
        if (shiftId != other.shiftId) return false
        if (isShiftEligibleForStart != other.isShiftEligibleForStart) return false
        if (shiftState != other.shiftState) return false
        if (startButtonResName != other.startButtonResName) return false
        if (shiftStartsIn != other.shiftStartsIn) return false
        if (termsAndConditionsUrl != other.termsAndConditionsUrl) return false
        if (acceptAttestationButtonText != other.acceptAttestationButtonText) return false
        if (inspectionButtonText != other.inspectionButtonText) return false
        if (vehicleInspectionDisclaimer != other.vehicleInspectionDisclaimer) return false
        if (showAttestation != other.showAttestation) return false
        if (showInspection != other.showInspection) return false
        if (showVehicleAccess != other.showVehicleAccess) return false
        if (isRental != other.isRental) return false
        if (vehicleInspectionSubtitle != other.vehicleInspectionSubtitle) return false
        if (attestationSubtitle != other.attestationSubtitle) return false
        if (providerPoweredByLogoUrl != other.providerPoweredByLogoUrl) return false
        if (providerVanIcon != other.providerVanIcon) return false
        if (enableIgnition != other.enableIgnition) return false

        return true
    }

    /**
     * Folds the same values that equals compares, multiplying by 31 at each step, with null
     * counting as 0. Objects that are equal therefore hash alike.
     */
    override fun hashCode(): Int {
        var result = rentalState.hashCode()
        result = 31 * result + (licensePlate?.hashCode() ?: 0)
        result = 31 * result + (rentalAgreementNumber?.hashCode() ?: 0)
        result = 31 * result + (rentalId?.hashCode() ?: 0)
        result = 31 * result + (rentalProvider?.hashCode() ?: 0)
        result = 31 * result + (rentalProviderDisplayName?.hashCode() ?: 0)
        result = 31 * result + isWebViewComplete.hashCode()
        result = 31 * result + (rentalDayText?.hashCode() ?: 0)
        result = 31 * result + (rentalTimeText?.hashCode() ?: 0)
        result = 31 * result + (startButtonText?.hashCode() ?: 0)
        result = 31 * result + (endButtonText?.hashCode() ?: 0)
        result = 31 * result + (startedAtText?.hashCode() ?: 0)
        result = 31 * result + isOnShift.hashCode()
        // isShortLoopEnable is a var, so changing it on an instance already placed in a hashed
        // collection changes its hash.
        result = 31 * result + (isShortLoopEnable?.hashCode() ?: 0)
        result = 31 * result + (shiftId?.hashCode() ?: 0)
        result = 31 * result + (isShiftEligibleForStart?.hashCode() ?: 0)
        result = 31 * result + (shiftState?.hashCode() ?: 0)
        result = 31 * result + (startButtonResName?.hashCode() ?: 0)
        result = 31 * result + (shiftStartsIn?.hashCode() ?: 0)
        result = 31 * result + (termsAndConditionsUrl?.hashCode() ?: 0)
        result = 31 * result + (acceptAttestationButtonText?.hashCode() ?: 0)
        result = 31 * result + (inspectionButtonText?.hashCode() ?: 0)
        result = 31 * result + (vehicleInspectionDisclaimer?.hashCode() ?: 0)
        result = 31 * result + (showAttestation.hashCode())
        result = 31 * result + (showInspection.hashCode())
        result = 31 * result + (showVehicleAccess.hashCode())
        result = 31 * result + (isRental.hashCode())
        result = 31 * result + (vehicleInspectionSubtitle?.hashCode() ?: 0)
        result = 31 * result + (attestationSubtitle?.hashCode() ?: 0)
        result = 31 * result + (providerPoweredByLogoUrl?.hashCode() ?: 0)
        result = 31 * result + (providerVanIcon.hashCode())
        result = 31 * result + (enableIgnition.hashCode())
        return result
    }

    /**
     * An empty string is treated the same as a missing URL.
     */
    fun hasTermsUrl(): Boolean = termsAndConditionsUrl.isNullOrEmpty().not()

    fun hasShiftStartsIn(): Boolean = shiftStartsIn.isNullOrEmpty().not()

    /**
     * Does not check isShiftEligibleForStart or shiftState, only that the driver is off shift and
     * that shiftId and licensePlate are non-empty.
     */
    fun canSubmitShift(): Boolean =
        isOnShift.not() && !shiftId.isNullOrEmpty() && !licensePlate.isNullOrEmpty()
}
