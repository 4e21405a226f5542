/*
 * Builds PlanExist states from fixture stops for the stopless and stops plan types. It checks the
 * readiness and stop queries that the end-shift flow reads. It also checks how Initial and
 * PlanNotExist answer the same queries. Both states without a plan are expected to be ready and to
 * report neither active stops nor locationless waits.
 */
package via.driver.v2.plan

import app.plan.changes.PlanSource
import app.plan.changes.PlanType
import app.plan.changes.StopsBaseData
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import via.driver.v2.stops.StopFixtures.breakTask
import via.driver.v2.stops.StopFixtures.rider
import via.driver.v2.stops.StopFixtures.stop
import via.driver.v2.stops.StopFixtures.waitTask
import via.driver.v2.stops.StopPointData
import via.driver.v2.stops.StopPointTask.TaskStatus

/** Whether the plan lets the shift end: the state that the end-shift flow reads from the plan. */
class PlanStopsStateTest {

    /**
     * Wraps the given stops in an externally sourced plan with id "plan". The flag and source are
     * the same in every test.
     */
    private fun plan(type: PlanType, vararg stops: StopPointData) =
        PlanStopsState.PlanExist(StopsBaseData("plan", true, stops.toList(), type), PlanSource.EXTERNAL)

    @Test
    fun aStoplessPlanIsReadyWhenNoTaskIsInProgressOrOnBreak() {
        // Waiting and none statuses do not block readiness. A no-show that can still be undone
        // blocks it, and so does a task on break.
        val done = stop(riders = listOf(rider("a", TaskStatus.WaitingStatus, pickup = true), rider("b", TaskStatus.NoneStatus, pickup = false)))
        val undoable = stop(riders = listOf(rider("c", TaskStatus.PendingNoShowUndo(0, 1), pickup = true)))

        assertTrue(plan(PlanType.STOPLESS_TASKS, done).isTaskReady())
        assertFalse(plan(PlanType.STOPLESS_TASKS, done, undoable).isTaskReady())
        assertFalse(plan(PlanType.STOPLESS_TASKS, stop(riders = listOf(rider("d", TaskStatus.BreakStatus2, pickup = false)))).isTaskReady())
    }

    @Test
    fun aStopsPlanIsReadyWhenEveryStopLeftIsCompleteAndAStateWithoutAPlanIsReady() {
        // A stop whose only task is on break and a hidden empty stop both leave the plan ready, as
        // does a plan with no stops. A visible empty stop heading towards blocks readiness. So
        // does a hidden stop holding an arrived wait task.
        val onBreak = stop(breaks = listOf(breakTask("b", TaskStatus.BreakStatus2)))
        val hidden = stop(hidden = true)
        val hiddenShiftStop = stop(hidden = true, waits = listOf(waitTask("w", TaskStatus.ArrivedStatus)))

        assertTrue(plan(PlanType.STOPS_WITH_TASKS).isTaskReady())
        assertTrue(plan(PlanType.STOPS_WITH_TASKS, onBreak, hidden).isTaskReady())
        assertFalse(plan(PlanType.STOPS_WITH_TASKS, onBreak, stop()).isTaskReady())
        assertFalse(plan(PlanType.STOPS_WITH_TASKS, hiddenShiftStop).isTaskReady())
        assertTrue(PlanStopsState.Initial.isTaskReady())
        assertTrue(PlanStopsState.PlanNotExist(PlanSource.INTERNAL).isTaskReady())
    }

    @Test
    fun activeHiddenStopsAndLocationlessWaitsAreFoundOnlyInAPlan() {
        val state = plan(
            PlanType.STOPS_WITH_TASKS,
            stop(),
            stop(hidden = true, waits = listOf(waitTask("w", TaskStatus.ArrivedStatus, locationless = true))),
        )

        // The visible empty stop makes the plan active, and the locationless wait inside the
        // hidden stop is found. A visible stop holding only an arrived wait is not counted as
        // active.
        assertTrue(state.hasAnyActiveStop())
        assertTrue(state.containsLocationlessWaitTasks())
        assertFalse(plan(PlanType.STOPS_WITH_TASKS, stop(waits = listOf(waitTask("w", TaskStatus.ArrivedStatus)))).hasAnyActiveStop())
        assertFalse(PlanStopsState.Initial.hasAnyActiveStop())
        assertFalse(PlanStopsState.Initial.containsLocationlessWaitTasks())
    }
}
