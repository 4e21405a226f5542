/*
 * Models each kind of row in the day-plan list as a sealed family of view states, and each state
 * turns its flags into resource ids, colors or text for display. The shift row does the most work.
 * Its shift-state, rental and trip fields feed a chain of derived checks: isRentalEndable and
 * isRentalPending combine into canEndRental, which then decides whether details or the pending
 * rental action show. The title, no-shifts, spontaneous-shift, separator and error rows only
 * choose among a few resources based on their booleans.
 */
package via.driver.v2.dayplan

import app.res.ColorRes
import app.res.DimenIds
import app.res.DrawableIds
import app.res.ResourceIds2
import via.driver.model.BaseModel
import via.driver.v2.carrental.RentalUiData
import via.driver.v2.model.shift.ShiftState
import via.driver.v2.model.shift.ShiftType

sealed class DayPlanUiData : BaseModel() {

    data class DayPlanShiftTitleUiData(val isShiftEnabled: Boolean, val isShiftActive: Boolean = false, val isFirstTitle: Boolean) : DayPlanUiData() {
        fun getTitleRes(): Int {
            // Active is checked before enabled, so a shift that is both active and enabled gets
            // the active title.
            return when {
                isShiftActive -> ResourceIds2.activeShiftTitle
                isShiftEnabled -> ResourceIds2.enabledShiftTitle
                else -> ResourceIds2.otherShiftsTitle
            }
        }
    }

    /**
     * Every constructor field, including the two var lists, takes part in data-class equality,
     * which the diff callback uses to decide whether a row's contents changed.
     */
    data class DayPlanShiftUiData(
        val shiftId: String?,
        val shiftStartsIn: String?,
        val shiftTime: String,
        val licensePlate: String?,
        val enabled: Boolean,
        val isLiveIconVisible: Boolean,
        val payment: String?,
        val lineName: String?,
        val vanVisualId: String?,
        val startPoint: String?,
        val endPoint: String?,
        val shiftType: ShiftType,
        val isOnShift: Boolean,
        val isInProgress: Boolean,
        var plannedTripsAndBreaks: List<DayPlanItem>,
        var tripsList: List<DayPlanItem>,
        val runId: String?,
        val startShiftButtonText: String,
        val endShiftButtonText: String,
        val runName: String?,
        val rentalUiData: RentalUiData?,
        val shiftState: ShiftState?,
        val isActiveShift: Boolean,
        val endRentalInProgress: Boolean,
        val isResumeShiftButtonVisible: Boolean,
        val shiftStartDateText: String?
    ) : DayPlanUiData() {
        fun getStatusTextRes(): Int {
            return DrawableIds.ic_circle_white
        }

        fun isRentalEndable(): Boolean {
            // Because && binds tighter than ||, this reads as ENDED, or NOT_STARTED while neither
            // enabled nor in progress. For example, an ENDED shift that is still enabled passes,
            // provided the rental is in its active state.
            return (shiftState == ShiftState.ENDED || shiftState == ShiftState.NOT_STARTED && !enabled && !isInProgress)
                    && rentalUiData?.isActiveState == true
        }

        /**
         * The live icon needs non-empty start-countdown text as well as the visibility flag.
         */
        fun isLiveIconShown() = hasShiftStartsIn && isLiveIconVisible

        fun hasRentalUiData(): Boolean = rentalUiData != null

        fun isFixedLineWithRun() = shiftType == ShiftType.FIXED_LINE && !runName.isNullOrEmpty()

        val hasShiftStartsIn get() = !shiftStartsIn.isNullOrEmpty()
        val hasStartPoint get() = startPoint != null
        /**
         * An end point on its own does not count; a start point must also be present.
         */
        val hasEndPoint get() = endPoint != null && hasStartPoint
        val hasLicensePlate get() = !licensePlate.isNullOrEmpty()
        val hasVanVisualId get() = vanVisualId != null

        val statusIconRes: Int
            get() = if (hasRoute()) {
                DimenIds.statusIconWithRoute
            } else {
                DimenIds.statusIconWithoutRoute
            }

        fun getActionIconRes(isEnabled: Boolean): Int {
            // On-shift rows always get tertiary, whatever the isEnabled argument is.
            if (isOnShift) return ColorRes.tertiary
            return if (isEnabled) ColorRes.secondary else ColorRes.disabled
        }

        /**
         * Returns banner drawable resource based on shift state and rental attestation status.
         *
         * Banner is shown when:
         * - Shift is active (isOnShift = true), OR
         * - Not on shift AND there is no rental data, OR
         * - Not on shift AND rental is in attestation state (isAttestationState = true)
         *
         * Banner is hidden when:
         * - Not on shift AND rental is not in attestation state (isAttestationState = false)
         *
         * @return Drawable resource ID (banner image), or 0 if no banner should be shown
         */
        val bannerRes: Int
            get() = when {
                isOnShift -> DrawableIds.png_missed_fill
                !isOnShift && rentalUiData?.isAttestationState != false -> DrawableIds.png_missed_fill_small
                else -> 0
            }

        fun getEnableIgnition(): Int {
            // On shift the color follows enabled; off shift it is tertiary regardless of enabled.
            return if (isOnShift) {
                if (enabled) ColorRes.onShiftEnabled else ColorRes.onShiftDisabled
            } else {
                ColorRes.tertiary
            }
        }

        val buttonText: String
            get() = if (isOnShift) endShiftButtonText else startShiftButtonText

        fun hasRoute() = hasEndPoint || hasStartPoint

        val rentalStatusRes
            get() = if (rentalUiData?.isRental == false) ResourceIds2.nonRentalStatus else ResourceIds2.rentalStatus

        val tripsCount
            get() = tripsList.size

        fun isPrebookedWithPayment() = shiftType == ShiftType.PREBOOKED && payment != null

        fun isPrebookedWithStartDate() = !shiftStartDateText.isNullOrEmpty() && shiftType == ShiftType.PREBOOKED

        /**
         * A pending inspection blocks ending the rental even when isRentalEndable is true.
         */
        fun canEndRental() = isRentalEndable() && !isRentalPending()

        /**
         * Details hide whenever the rental can be ended. For example, an ENDED shift with an
         * active rental, trips and no pending inspection shows no details.
         */
        fun isDetailsVisible() = !canEndRental() && (isRentalPending() || hasTrips() || isOnShift)

        /**
         * The pending rental action appears only during a pending inspection, and then only if the
         * rental is endable or the resume button is showing.
         */
        fun isPendingRentalActionVisible() = isRentalPending() && (isRentalEndable() || isResumeShiftButtonVisible)

        /**
         * Returns false when rental data or its rental state is missing.
         */
        fun isRentalPending() = hasRentalUiData() && rentalUiData?.rentalState?.hasPendingInspection() == true

        fun isRentalShift() = rentalUiData?.isRental == true

        /**
         * The shift button hides when the rental is endable or the resume button is visible.
         */
        fun isShiftButtonVisible() = !isRentalEndable() && !isResumeShiftButtonVisible

        fun hasTrips() = tripsCount > 0

    }

    data class DayPlanNoShiftsUiData(val isViaCalVisible: Boolean, val isSpontaneousShiftVisible: Boolean, val isNoShiftsIconVisible: Boolean) : DayPlanUiData() {
        /**
         * When the icon is visible, the title and subtitle colors move from primary and secondary
         * to secondary and tertiary.
         */
        fun getTitleRes(): Int = if (isNoShiftsIconVisible) ColorRes.secondary else ColorRes.primary

        fun getSubtitleRes(): Int = if (isNoShiftsIconVisible) ColorRes.tertiary else ColorRes.secondary
    }

    data class DayPlanSpontaneousShiftUiData(val hasAnotherEligibleShift: Boolean) : DayPlanUiData() {
        /**
         * With another eligible shift the colors are primary and secondary; otherwise they drop to
         * secondary and tertiary.
         */
        fun getTitleRes(): Int = if (hasAnotherEligibleShift) ColorRes.primary else ColorRes.secondary

        fun getSubtitleRes(): Int = if (hasAnotherEligibleShift) ColorRes.secondary else ColorRes.tertiary
    }

    data class DayPlanSeparatorUiData(
        val isBeforeSpontaneousShift: Boolean,
        val isBeforeViaCal: Boolean
    ) : DayPlanUiData() {
        fun getLabelRes(): Int {
            return when {
                // When both flags are set, the spontaneous-shift label wins; every other case gets
                // the default label.
                isBeforeSpontaneousShift -> ResourceIds2.spontaneousShiftSeparator
                isBeforeViaCal -> ResourceIds2.defaultSeparator
                else -> ResourceIds2.defaultSeparator
            }
        }
    }

    /**
     * The error row's button is enabled unless told otherwise.
     */
    data class DayPlanErrorUiData(val isButtonEnabled: Boolean = true) : DayPlanUiData()
}
