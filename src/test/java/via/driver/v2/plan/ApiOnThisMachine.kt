package via.driver.v2.plan

import android.os.Looper
import android.provider.Settings
import app.common.AuthChallengeError
import location.LocationHistoryStore
import localauth.LocalAuthSwitch
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.DriverApiStandIn
import via.driver.general.AppContext
import via.driver.network.BaseError
import via.driver.ui.fragment.auth.AuthCallback
import via.driver.ui.fragment.auth.AuthenticationManager
import via.driver.v2.network.plan.PlanService
import java.util.concurrent.TimeUnit

/**
 * The driver API stand-in (stubs/server) on this machine, a driver signed in on the device, and the
 * plan repository that the app builds on the API, for the Robolectric tests of the plan jobs.
 */
class ApiOnThisMachine {

    val server = DriverApiStandIn("driver@example.com", "secret-1")
    val url: String = server.start()
    val locations = LocationHistoryStore()
    val repository: PlanAndRouteRepository

    init {
        val app = RuntimeEnvironment.getApplication()
        // A device has an id; Robolectric's starts without one.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5a7d1e2f9c3b4e60")
        LocalAuthSwitch.enabled = true
        AppContext.getConfigAdapter().saveAuthType("V3_USERNAME")
        AuthenticationManager.instance.resetAuthenticator()
        AuthenticationManager.instance.loginWithCredentials("driver@example.com", "secret-1", object : AuthCallback() {
            override fun onSuccess(challengeError: AuthChallengeError?) {}
            override fun onError(error: BaseError) {}
        })
        repository = PlanAndRouteRepository(PlanService("$url/"), locations)
        idle()
    }

    fun stop() {
        LocalAuthSwitch.enabled = false
        server.stop()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Turns the main looper, as the app's main thread does, until [done] holds (at most 10 s). */
    fun until(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(10)
        }
        assertTrue(what, done())
    }

    /** The requests that reached the API since the last call, oldest first. */
    fun requests(): List<RecordedRequest> =
        generateSequence { server.server.takeRequest(200, TimeUnit.MILLISECONDS) }.toList()

    fun path(request: RecordedRequest) = request.requestUrl!!.encodedPath.trimStart('/')
}
