/*
 * Builds shift cards with the local shift helper and rentals with RentalFixtures.rental. It checks
 * the card's visibility functions, banner, button text and the section title. The card reads its
 * nested rental's state, so most cases pair a ShiftState with a RentalState. Each assertion builds
 * fresh objects, so nothing carries over between them.
 */
package via.driver.v2.dayplan

import app.res.DrawableIds
import app.res.ResourceIds2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import via.driver.v2.carrental.RentalFixtures.rental
import via.driver.v2.carrental.RentalState
import via.driver.v2.carrental.RentalUiData
import via.driver.v2.dayplan.DayPlanUiData.DayPlanShiftTitleUiData
import via.driver.v2.dayplan.DayPlanUiData.DayPlanShiftUiData
import via.driver.v2.model.shift.ShiftState
import via.driver.v2.model.shift.ShiftType

/** The day plan's shift card: which of start/end shift, end rental and resume it offers, and its banner. */
class DayPlanUiDataTest {

    /**
     * Only the arguments the tests vary are parameters. The fixed button texts "Start" and "End"
     * let buttonText be checked by literal value.
     */
    private fun shift(
        state: ShiftState? = ShiftState.NOT_STARTED,
        rental: RentalUiData? = null,
        enabled: Boolean = true,
        onShift: Boolean = false,
        inProgress: Boolean = false,
        resumeVisible: Boolean = false,
        trips: List<DayPlanItem> = emptyList(),
    ) = DayPlanShiftUiData(
        shiftId = "shift-1", shiftStartsIn = null, shiftTime = "08:00 - 16:00", licensePlate = null, enabled = enabled,
        isLiveIconVisible = false, payment = null, lineName = null, vanVisualId = null, startPoint = null, endPoint = null,
        shiftType = ShiftType.BLUE, isOnShift = onShift, isInProgress = inProgress, plannedTripsAndBreaks = emptyList(),
        tripsList = trips, runId = null, startShiftButtonText = "Start", endShiftButtonText = "End", runName = null,
        rentalUiData = rental, shiftState = state, isActiveShift = false, endRentalInProgress = false,
        isResumeShiftButtonVisible = resumeVisible, shiftStartDateText = null,
    )

    @Test
    fun anActiveRentalIsEndedAfterTheShiftOrBeforeAShiftThatCannotStart() {
        val active = rental(RentalState.ActiveRental())

        // An active rental can be ended once the shift has ended, or before the shift starts if
        // that shift is disabled.
        assertTrue(shift(ShiftState.ENDED, active).isRentalEndable())
        assertTrue(shift(ShiftState.NOT_STARTED, active, enabled = false).isRentalEndable())
        // An enabled shift that has not started keeps the rental. inProgress blocks ending it even
        // when the shift is disabled.
        assertFalse(shift(ShiftState.NOT_STARTED, active).isRentalEndable())
        assertFalse(shift(ShiftState.NOT_STARTED, active, enabled = false, inProgress = true).isRentalEndable())
        // A rental that is not active, or no rental at all, cannot be ended here.
        assertFalse(shift(ShiftState.ENDED, rental(RentalState.NewRental)).isRentalEndable())
        assertFalse(shift(ShiftState.ENDED, null).isRentalEndable())
    }

    @Test
    fun theEndRentalOrResumeActionReplacesTheShiftButtonAndAPendingRentalShowsItsDetails() {
        // With an active rental after the shift, the end-rental action takes the shift button's
        // place.
        assertFalse(shift(ShiftState.ENDED, rental(RentalState.ActiveRental())).isShiftButtonVisible())

        // A rental past its pre-rental inspection counts as pending. With the resume button
        // visible, the card shows details and the pending action and hides the shift button.
        val resumable = shift(ShiftState.ENDED, rental(RentalState.PreRentalInspectionComplete), resumeVisible = true)
        assertTrue(resumable.isRentalPending())
        assertTrue(resumable.isDetailsVisible())
        assertTrue(resumable.isPendingRentalActionVisible())
        assertFalse(resumable.isShiftButtonVisible())
        // Without resumeVisible the pending action stays hidden.
        assertFalse(shift(ShiftState.ENDED, rental(RentalState.PreRentalInspectionComplete)).isPendingRentalActionVisible())

        val plain = shift(trips = emptyList())
        assertTrue(plain.isShiftButtonVisible())
        // Off shift with no trips the details are hidden. Being on shift, or having any item in
        // the list, shows them.
        assertFalse(plain.isDetailsVisible())
        assertTrue(shift(onShift = true).isDetailsVisible())
        assertTrue(shift(trips = listOf(DayPlanItem.DayPlanTripsTitleUiData("Trips"))).isDetailsVisible())
    }

    @Test
    fun theBannerAndButtonFollowTheShiftAndTheRentalAttestation() {
        // On shift the card uses the full banner and the end button text.
        assertEquals(DrawableIds.png_missed_fill, shift(onShift = true).bannerRes)
        assertEquals("End", shift(onShift = true).buttonText)
        // Off shift, with no rental or an active one, the small banner shows. A new rental gives
        // 0, meaning no banner.
        assertEquals(DrawableIds.png_missed_fill_small, shift(rental = null).bannerRes)
        assertEquals(DrawableIds.png_missed_fill_small, shift(rental = rental(RentalState.ActiveRental())).bannerRes)
        assertEquals(0, shift(rental = rental(RentalState.NewRental)).bannerRes)
        assertEquals("Start", shift().buttonText)
    }

    @Test
    fun anActiveShiftTitleWinsOverAnEnabledOne() {
        // With both flags set, the active title wins.
        assertEquals(ResourceIds2.activeShiftTitle, DayPlanShiftTitleUiData(isShiftEnabled = true, isShiftActive = true, isFirstTitle = true).getTitleRes())
        assertEquals(ResourceIds2.enabledShiftTitle, DayPlanShiftTitleUiData(isShiftEnabled = true, isFirstTitle = false).getTitleRes())
        // Neither enabled nor active gives the other-shifts title.
        assertEquals(ResourceIds2.otherShiftsTitle, DayPlanShiftTitleUiData(isShiftEnabled = false, isFirstTitle = false).getTitleRes())
    }
}
