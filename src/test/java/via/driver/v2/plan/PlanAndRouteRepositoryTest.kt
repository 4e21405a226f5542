package via.driver.v2.plan

import android.os.Looper
import android.provider.Settings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import location.LocationHistoryStore
import localauth.LocationManager2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.DriverApiStandIn
import via.driver.general.AppContext
import via.driver.network.BaseError
import via.driver.ui.fragment.auth.AuthCallback
import app.common.AuthChallengeError
import via.driver.ui.fragment.auth.AuthenticationManager
import via.driver.v2.network.plan.PlanService
import java.util.concurrent.TimeUnit

/**
 * The plan and the route as the heartbeat keeps them current: each change it reports is fetched
 * from the driver API (the stand-in on this machine), one fetch at a time.
 */
@RunWith(RobolectricTestRunner::class)
@OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
class PlanAndRouteRepositoryTest {

    private val server = DriverApiStandIn("driver@example.com", "secret-1")
    private lateinit var repository: PlanAndRouteRepository

    @Before
    fun signedInWithTheApiOnThisMachine() {
        val url = server.start()
        val app = RuntimeEnvironment.getApplication()
        // A device has an id; Robolectric's starts without one.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5a7d1e2f9c3b4e60")
        LocationManager2.enabled = true
        AppContext.getConfigAdapter().saveAuthType("V3_USERNAME")
        AuthenticationManager.instance.resetAuthenticator()
        AuthenticationManager.instance.loginWithCredentials("driver@example.com", "secret-1", object : AuthCallback() {
            override fun onSuccess(challengeError: AuthChallengeError?) {}
            override fun onError(error: BaseError) {}
        })
        repository = PlanAndRouteRepository(PlanService("$url/"), LocationHistoryStore())
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun stopServer() {
        LocationManager2.enabled = false
        server.stop()
    }

    /** Runs a repository call off the main thread, as the view models do, while the main looper turns. */
    private fun await(call: suspend () -> Unit) {
        val job = GlobalScope.launch(Dispatchers.IO) { call() }
        val end = System.currentTimeMillis() + 10_000
        while (!job.isCompleted && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("the call did not return", job.isCompleted)
    }

    private fun requestedPaths(): List<String> = generateSequence { server.server.takeRequest(200, TimeUnit.MILLISECONDS) }
        .map { it.requestUrl!!.encodedPath.trimStart('/') }
        .toList()

    @Test
    fun everyPlanChangeTheHeartbeatReportsIsFetchedAndAnUnchangedPlanIsNot() {
        await { repository.updatePlan("plan-null", 100.0) }
        await { repository.updatePlan("plan-null", 200.0) }
        await { repository.updatePlan("plan-null", 200.0) }

        assertEquals(List(2) { "driver/planx/plan/executor/getPlan" }, requestedPaths())
        assertEquals("plan-null", repository.getStateManager().getExecutionPlanId())
    }

    @Test
    fun everyRouteChangeTheHeartbeatReportsIsFetchedAndARouteAlreadyHeldIsNot() {
        await { repository.refreshCurrentRoute("route-0", 100.0, "STAND-1") }
        await { repository.refreshCurrentRoute("route-0", 100.0, "STAND-1") }
        await { repository.refreshCurrentRoute("route-0", 200.0, "STAND-1") }

        assertEquals(2, requestedPaths().count { it.startsWith("driver/navx/vehicle/route/") })
        assertEquals("route-0", repository.getStateManager().getCurrentNavigationId())
    }
}
