package via.driver.v2.plan

import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The plan and the route as the heartbeat keeps them current: each change it reports is fetched
 * from the driver API (the stand-in on this machine), one fetch at a time.
 */
@RunWith(RobolectricTestRunner::class)
@OptIn(DelicateCoroutinesApi::class)
class PlanAndRouteRepositoryTest {

    private val api = ApiOnThisMachine()
    private val repository = api.repository

    @After
    fun stopServer() = api.stop()

    /** Runs a repository call off the main thread, as the view models do, while the main looper turns. */
    private fun await(call: suspend () -> Unit) {
        val job = GlobalScope.launch(Dispatchers.IO) { call() }
        api.until("the call returns") { job.isCompleted }
    }

    @Test
    fun everyPlanChangeTheHeartbeatReportsIsFetchedAndAnUnchangedPlanIsNot() {
        await { repository.updatePlan("plan-null", 100.0) }
        await { repository.updatePlan("plan-null", 200.0) }
        await { repository.updatePlan("plan-null", 200.0) }

        assertEquals(List(2) { "driver/planx/plan/executor/getPlan" }, api.requests().map(api::path))
        assertEquals("plan-null", repository.getStateManager().getExecutionPlanId())
    }

    @Test
    fun everyRouteChangeTheHeartbeatReportsIsFetchedAndARouteIsNotHeldBeforeThePlansStops() {
        await { repository.refreshCurrentRoute("route-0", 100.0, "STAND-1") }
        await { repository.refreshCurrentRoute("route-0", 100.0, "STAND-1") }
        await { repository.refreshCurrentRoute("route-0", 200.0, "STAND-1") }

        // No plan's stops here to draw the route on: the same route is fetched again at each heartbeat.
        assertEquals(3, api.requests().map(api::path).count { it.startsWith("driver/navx/vehicle/route/") })
        assertEquals(null, repository.getStateManager().getCurrentNavigationId())
    }
}
