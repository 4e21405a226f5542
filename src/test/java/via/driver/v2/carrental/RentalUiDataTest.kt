/*
 * Builds cards from RentalFixtures.rental, changing one or two arguments per assertion, and reads
 * the card's computed properties and functions. Only isStartEnabled is also checked after changing
 * the card's mutable loading field. Expected values are R resource ids compared as ints.
 */
package via.driver.v2.carrental

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import via.driver.R
import via.driver.v2.carrental.RentalFixtures.rental
import via.driver.v2.model.shift.ShiftState
import via.driver.v2.network.rental.InspectionType

/** What the rental card offers the driver in each rental state: badge, start or end, inspection step. */
class RentalUiDataTest {

    @Test
    fun theBadgeTellsNotStartedInProgressAndEndedApartAndTheRentalKindPicksTheText() {
        // Same EligibleToStart state, but isRental false switches the badge text from not started
        // to not existing.
        assertEquals(R.string.state_not_started, rental(RentalState.EligibleToStart).titleState.rentalStatusTextRes)
        assertEquals(R.string.state_not_exist, rental(RentalState.EligibleToStart, isRental = false).titleState.rentalStatusTextRes)
        // ActiveRental is built as a new instance each time, unlike the other states used here.
        assertEquals(R.string.state_in_progress, rental(RentalState.ActiveRental()).titleState.rentalStatusTextRes)
        assertEquals(R.string.state_started, rental(RentalState.PostRentalInspectionComplete, isRental = false).titleState.rentalStatusTextRes)
        // A completed post-rental inspection gets a green badge.
        assertEquals(R.color.green_60, rental(RentalState.PostRentalInspectionComplete).titleState.rentalStatusBackgroundRes)
        // A skipped rental is shown as a report.
        assertEquals(R.string.state_report, rental(RentalState.SkippedRental).titleState.rentalStatusTextRes)
        assertEquals(R.string.state_ended, rental(RentalState.Finished, isRental = false).titleState.rentalStatusTextRes)
    }

    @Test
    fun startAndEndNeedTheDriverOffShiftAnEligibleShiftAndTheMatchingShiftState() {
        assertTrue(rental(shiftState = ShiftState.NOT_STARTED).isReadyToStart)
        // NOT_STARTED allows a start but not an end. ENDED allows an end, and canStartOrEnd holds
        // in either case.
        assertFalse(rental(shiftState = ShiftState.NOT_STARTED).canEndShift)
        assertTrue(rental(shiftState = ShiftState.ENDED).canEndShift)
        assertTrue(rental(shiftState = ShiftState.ENDED).canStartOrEnd)
        // Being on shift, a null eligibility or a started shift each blocks both actions on its
        // own.
        assertFalse(rental(onShift = true).canStartOrEnd)
        assertFalse(rental(eligible = null).canStartOrEnd)
        assertFalse(rental(shiftState = ShiftState.STARTED).canStartOrEnd)
    }

    @Test
    fun theStartButtonIsEnabledForAnEligibleShiftUntilLoadingStarts() {
        val card = rental()
        assertTrue(card.isStartEnabled)
        // Setting loading on the card disables start at once.
        card.loading = true
        assertFalse(card.isStartEnabled)
        assertFalse(rental(eligible = false).isStartEnabled)
    }

    @Test
    fun anInspectionStepComesOnlyWithAnInspectionAndTheInspectionStatesTurnStartIntoInspection() {
        assertTrue(rental(RentalState.NewRental).needsInspectionStep)
        assertTrue(rental(RentalState.PreRentalInspectionComplete).needsInspectionStep)
        // With inspection type NONE the step disappears even in an inspection state.
        assertFalse(rental(RentalState.PreRentalInspectionComplete, inspection = InspectionType.NONE).needsInspectionStep)
        assertFalse(rental(RentalState.ActiveRental()).needsInspectionStep)

        // EligibleToStart shows the inspection icon, while NewRental keeps the car start icon.
        assertEquals(R.drawable.ic_inspection, rental(RentalState.EligibleToStart).startIconRes)
        // After the post-rental inspection the button text turns to ending the shift.
        assertEquals(R.string.rental_shift_end_title, rental(RentalState.PostRentalInspectionComplete).shiftTextRes)
        assertEquals(R.drawable.ic_start_car, rental(RentalState.NewRental).startIconRes)
        assertEquals(R.string.rental_shift_start, rental(RentalState.ActiveRental()).shiftTextRes)
    }

    @Test
    fun aShiftIsSubmittedOffShiftWithAShiftIdAndAPlateAndPartnerInspectionNeedsAProvider() {
        assertTrue(rental().canSubmitShift())
        // An empty plate alone blocks submitting.
        assertFalse(rental(plate = "").canSubmitShift())
        assertFalse(rental(onShift = true).canSubmitShift())

        assertTrue(rental(inspection = InspectionType.VIA_AND_PARTNER).isViaAndPartnerReady)
        // The partner inspection also needs a non-empty provider.
        assertFalse(rental(inspection = InspectionType.VIA_AND_PARTNER, provider = "").isViaAndPartnerReady)
        assertFalse(rental(inspection = InspectionType.VIA_ONLY).isViaAndPartnerReady)
    }
}
