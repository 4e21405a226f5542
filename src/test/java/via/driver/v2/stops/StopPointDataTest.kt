package via.driver.v2.stops

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import via.driver.v2.model.PointState
import via.driver.v2.network.plan.BreakTags
import via.driver.v2.stops.StopFixtures.breakTask
import via.driver.v2.stops.StopFixtures.rider
import via.driver.v2.stops.StopFixtures.stop
import via.driver.v2.stops.StopFixtures.waitTask
import via.driver.v2.stops.StopPointTask.TaskStatus

/** The stop states that navigation, the polyline and the stop screens read from one stop of the plan. */
class StopPointDataTest {

    @Test
    fun theStopTypeTakesBreaksFirstThenActiveRidersThenWaits() {
        val active = rider("r", TaskStatus.ArrivedStatus, pickup = true)
        val done = rider("d", TaskStatus.WaitingStatus, pickup = false)
        val wait = waitTask("w", TaskStatus.ArrivedStatus)

        assertEquals(StopRole.BREAK, stop(riders = listOf(active), breaks = listOf(breakTask("b", TaskStatus.ArrivedStatus)), waits = listOf(wait)).stopType)
        assertEquals(StopRole.RIDER, stop(riders = listOf(active), waits = listOf(wait)).stopType)
        assertEquals(StopRole.WAIT, stop(riders = listOf(done), waits = listOf(wait)).stopType)
        assertEquals(StopRole.RIDER, stop().stopType)
    }

    @Test
    fun workIsDoneOnlyAtTheStopAndOnlyOpenTasksTheDriverKnowsKeepItGoing() {
        val noShow = rider("n", TaskStatus.NoneStatus, pickup = true)
        val unknown = rider("u", TaskStatus.ArrivedStatus, pickup = true, known = false)
        val open = rider("o", TaskStatus.ArrivedStatus, pickup = false)

        assertFalse(stop(state = PointState.HEADING_TOWARDS).isAllWorkDone)
        assertTrue(stop(state = PointState.PENDING_TASKS, riders = listOf(noShow, unknown)).isAllWorkDone)
        assertFalse(stop(state = PointState.ARRIVED, riders = listOf(noShow, open)).isAllWorkDone)
        assertFalse(stop(state = PointState.ARRIVED, breaks = listOf(breakTask("b", TaskStatus.BreakStatus2))).isAllWorkDone)
        assertFalse(stop(state = PointState.ARRIVED, waits = listOf(waitTask("w", TaskStatus.ArrivedStatus))).isAllWorkDone)
    }

    @Test
    fun aHiddenShiftStopIsHandledButNeverComplete() {
        val wait = waitTask("w", TaskStatus.ArrivedStatus)
        val onBreak = breakTask("b", TaskStatus.BreakStatus2)

        val hiddenShiftStop = stop(waits = listOf(wait), breaks = listOf(onBreak), hidden = true)
        assertTrue(hiddenShiftStop.isHiddenShiftStop())
        assertTrue(hiddenShiftStop.isStopHandled)
        assertFalse(hiddenShiftStop.isStopComplete)

        assertTrue(stop(hidden = true).isStopComplete)
        assertTrue(stop(breaks = listOf(onBreak)).isStopComplete)
        assertFalse(stop(breaks = listOf(breakTask("b", TaskStatus.ArrivedStatus))).isStopHandled)
    }

    @Test
    fun aPlannedBreakBlocksTheStopOnceArrivedAndASpontaneousOneDoesNot() {
        val planned = breakTask("p", TaskStatus.BreakStatus2)
        val spontaneous = breakTask("s", TaskStatus.BreakStatus2, listOf(BreakTags.SPONTANEOUS))

        assertTrue(stop(breaks = listOf(planned)).isActiveBreakBlocking())
        assertFalse(stop(breaks = listOf(spontaneous, planned)).isActiveBreakBlocking())
        assertTrue(stop(breaks = listOf(spontaneous, planned)).isLastBreakBlocking())

        assertFalse(stop(state = PointState.HEADING_TOWARDS, breaks = listOf(planned)).isBreakBlockingStop())
        assertTrue(stop(state = PointState.HEADING_TOWARDS, breaks = listOf(planned)).isBreakBlockingStop(includingArrived = false))
        assertTrue(stop(state = PointState.ARRIVED, breaks = listOf(planned)).isBreakBlockingStop())
    }
}
