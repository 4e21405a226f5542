package via.driver.v2.plan

import app.plan.changes.PlanViewModelConfig
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import via.driver.v2.model.PointState
import via.driver.v2.network.plan.IdentifierType
import via.driver.v2.stops.StopAction
import via.driver.v2.stops.StopEvent
import via.driver.v2.stops.StopPointTask.TaskStatus

/**
 * The day plan's stop jobs as the stop screens drive them through [PlanViewModel], against the
 * driver API stand-in: its plan holds a pickup (task-1 at stop-1) and a drop-off (task-2 at stop-2).
 */
@RunWith(RobolectricTestRunner::class)
class PlanViewModelTest {

    private val api = ApiOnThisMachine()
    private lateinit var model: PlanViewModel

    @Before
    fun shiftStartedAndPlanFetched() {
        val start = Request.Builder().url("${api.url}/d/fleet/shift-execution/startShift")
            .post("{\"licensePlate\":\"STAND-1\"}".toRequestBody("application/json".toMediaType())).build()
        OkHttpClient().newCall(start).execute().close()
        val config = PlanViewModelConfig(0, 0, isAutoDropoffOnStopArrivalEnabled = false, isAutoEndShiftEnabled = false, autoEndShiftTimeToWaitInMinutes = 0)
        model = PlanViewModel(RuntimeEnvironment.getApplication(), api.repository, api.locations, config)
        model.fetchPlan()
        // The fetch completes asynchronously, so the looper is turned until both stops have
        // arrived.
        api.until("the plan is fetched") { model.getPlanData()?.stops?.size == 2 }
    }

    @After
    fun stopServer() = api.stop()

    /**
     * Both helpers look up an id in the model's current plan. A missing plan, missing stops or an
     * unknown id throws and fails the test.
     */
    private fun task(id: String) = model.getPlanData()!!.flattenedTasks.first { it.id == id }

    private fun stop(id: String) = model.getPlanData()!!.stops!!.first { it.id == id }

    /** Fetches the plan again until the server's plan shows [what]. */
    private fun untilTheServerPlan(what: String, done: () -> Boolean) {
        // next starts at 0, so the first check fetches at once. After that, fetches run at most
        // every 200 ms, while done is checked on every turn.
        var next = 0L
        api.until(what) {
            if (System.currentTimeMillis() > next) {
                model.fetchPlan()
                next = System.currentTimeMillis() + 200
            }
            done()
        }
    }

    @Test
    fun aPickupShowsDoneAtOnceCanBeUndoneAndGoesToTheServerWhenItsUndoTimeEnds() {
        // The status before the action is kept so the test can check that undo restores it
        // exactly.
        val before = task("task-1").taskStatus
        model.applyTaskActions(listOf(StopAction.PickupDropOffActionStart("task-1", IdentifierType.MANUAL_ACTION, null)))
        api.idle()
        assertTrue(task("task-1").taskStatus is TaskStatus.PendingActionUndo)

        model.applyTaskActions(listOf(StopAction.UndoAction("task-1")))
        api.idle()
        assertEquals(before, task("task-1").taskStatus)

        // Start and end go in one batch. The task shows WaitingStatus locally, and once the server
        // records the pickup, the task drops out of the fetched plan.
        model.applyTaskActions(listOf(
            StopAction.PickupDropOffActionStart("task-1", IdentifierType.MANUAL_ACTION, null),
            StopAction.PickupDropOffActionEnd("task-1", "stop-1"),
        ))
        api.idle()
        assertTrue(task("task-1").taskStatus is TaskStatus.WaitingStatus)
        untilTheServerPlan("the server's plan has the pickup done") { model.getPlanData()!!.flattenedTasks.none { it.id == "task-1" } }
    }

    @Test
    fun aNoShowShowsAtOnceTellsTheStopScreensAndReachesTheServerWhenItsUndoTimeEnds() {
        model.applyTaskActions(listOf(StopAction.NoShowActionStart("task-2", IdentifierType.MANUAL_ACTION, null)))
        api.idle()
        assertTrue(task("task-2").taskStatus is TaskStatus.PendingNoShowUndo)

        // The stop id is expected on noShowStopIdEvent straight after the call, with no looper
        // turn.
        model.applyTaskActions(listOf(StopAction.NoShowActionEnd("task-2", "stop-2")))
        assertEquals("stop-2", model.noShowStopIdEvent.value)
        untilTheServerPlan("the server's plan has the no-show done") { model.getPlanData()!!.flattenedTasks.none { it.id == "task-2" } }
    }

    @Test
    fun arrivingMarksTheStopArrivedAndReportsItToTheServer() {
        // Arrival marks the stop ARRIVED locally and raises a drop-off event for it. The fetched
        // server plan later shows the stop as PENDING_TASKS.
        model.handleStopState(StopEvent.Arrived("stop-1"))
        api.idle()

        assertEquals(PointState.ARRIVED, stop("stop-1").state)
        assertEquals("stop-1", model.dropoffEvent.value?.stopId)
        untilTheServerPlan("the server's plan has the driver at the stop") { stop("stop-1").state == PointState.PENDING_TASKS }
    }
}
