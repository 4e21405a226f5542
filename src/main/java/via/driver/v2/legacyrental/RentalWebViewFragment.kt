/*
 * Hosts a legacy rental web page and bridges it with the activity-scoped LegacyCarRentalViewModel.
 * Four LiveData streams from the view model become calls to global JavaScript functions on the
 * page: session start, Bluetooth mode, command results and vehicle connection. In the other
 * direction, the page calls a JsBridge object registered as "AndroidInterface" between onStart and
 * onStop. Through it the page asks for the Bluetooth mode and the auth token, and it posts
 * commands to the view model. View model resources are released in onDestroy.
 */
package via.driver.v2.legacyrental

import android.os.Bundle
import android.webkit.JavascriptInterface
import androidx.fragment.app.activityViewModels
import com.instabug.crash.CrashReporting
import com.instabug.crash.models.IBGNonFatalException
import dagger.hilt.android.AndroidEntryPoint
import java.util.HashMap
import app.rental.ActionStatus
import app.rental.RentalShiftMissingException
import timber.log.Timber
import via.driver.general.ViaDriverApp
import via.driver.ui.fragment.auth.AuthenticationManager
import app.webview.createArguments

@AndroidEntryPoint
class RentalWebViewFragment : Hilt_RentalWebViewFragment() {

    companion object {
        fun newInstance(
            screenNameId: Int,
            isCustomErrorHandling: Boolean,
            isIgnoreSslError: Boolean,
            isNavigationEnabled: Boolean,
            isExitOnBack: Boolean,
            toolbarBgColor: Int,
            params: HashMap<String, String>,
            isAutoRefreshEnabled: Boolean,
            autoRefreshDelay: Int,
            isOnlyCameraAllowed: Boolean,
            url: String
        ) = RentalWebViewFragment().apply {
            // createArguments packs every option into the fragment's arguments Bundle, which the
            // framework restores when it recreates the fragment.
            arguments = createArguments(
                screenNameId,
                isCustomErrorHandling,
                isIgnoreSslError,
                isNavigationEnabled,
                isExitOnBack,
                toolbarBgColor,
                params,
                isAutoRefreshEnabled,
                autoRefreshDelay,
                isOnlyCameraAllowed,
                url
            )
        }
    }

    /**
     * activityViewModels shares one instance with the hosting activity, so its LiveData values
     * outlive this fragment's views.
     */
    private val viewModel: LegacyCarRentalViewModel by activityViewModels()

    override fun setupViews(savedInstanceState: Bundle?) {
        observeViewModel()
        super.setupViews(savedInstanceState)
    }

    private fun observeViewModel() {
        // Observers are bound to viewLifecycleOwner, so they stop with the view and attach again
        // on the next setupViews.
        viewModel.sessionStarted.observe(viewLifecycleOwner) { connected ->
            notifyShortLoop(connected)
        }

        viewModel.bluetoothStateReceiver.observe(viewLifecycleOwner) { mode ->
            mode?.let {
                notifyBtMode(it)
            }
        }

        viewModel.commandResult.observe(viewLifecycleOwner) { actionStatus ->
            actionStatus?.let {
                onActionSuccess(it)
            }
        }

        viewModel.connected.observe(viewLifecycleOwner) { connected ->
            notifyVehicleConnection(connected)
        }
    }

    private fun onActionSuccess(actionStatus: ActionStatus) = with(actionStatus) {
        Timber.i("Rental: onActionSuccess operation = $operation status =$status")
        // Both values are wrapped in single quotes; an operationName x with status y yields the
        // script onActionSuccess('x','y').
        webViewModel.triggerScript("onActionSuccess('${actionStatus.operation.operationName}','${actionStatus.status}')")
    }

    fun onTokenReceived(token: String?) {
        Timber.i("Rental: onTokenReceived ")
        // JavascriptInterface methods run on a WebView background thread, while WebView calls must
        // run on the UI thread. When the fragment is detached, activity is null and the token is
        // dropped.
        activity?.runOnUiThread {
            // The token goes into a JavaScript template literal; a null token is interpolated as
            // the text null.
            webViewModel.triggerScript("onTokenReceived(`$token`)")
        }
    }

    private fun notifyVehicleConnection(isConnected: Boolean) {
        // Connection updates reach the page only after sessionStarted has emitted any value, true
        // or false.
        if (viewModel.sessionStarted.value != null) {
            Timber.i("Rental: onVehicleConnectionReceived: is connected=$isConnected")
            activity?.runOnUiThread {
                binding.webView.evaluateJavascript(
                    "onVehicleConnectionReceived($isConnected);",
                    null
                )
            }
        }
    }

    private fun removeJsInterface() {
        binding.webView.removeJavascriptInterface("AndroidInterface")
    }

    private fun addJsInterface() {
        binding.webView.addJavascriptInterface(JsBridge(), "AndroidInterface")
    }

    private fun notifyBtMode(state: String?) {
        if (state != null) {
            Timber.i("Rental: onBTModeReceived $state")
            activity?.runOnUiThread {
                binding.webView.evaluateJavascript("onBTModeReceived('$state');", null)
            }
        }
    }

    private fun notifyShortLoop(isSuccess: Boolean) {
        Timber.i("Rental: onShortLoopSuccess $isSuccess")
        activity?.runOnUiThread {
            binding.webView.evaluateJavascript("onShortLoopSuccess($isSuccess);", null)
        }
        // A failed session start is sent to the page and also recorded as a non-fatal
        // RentalShiftMissingException. It goes to ViaDriverApp.logException when the application
        // is a ViaDriverApp, and to Instabug crash reporting.
        if (!isSuccess) {
            (context?.applicationContext as? ViaDriverApp)?.apply {
                logException(RentalShiftMissingException)
            }
            CrashReporting.report(IBGNonFatalException.Builder(RentalShiftMissingException).build())
        }
    }

    override fun onDestroy() {
        // The view model is activity-scoped and outlives this fragment, so its resources are
        // released explicitly here.
        viewModel.clearResources()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Registered in onStart and removed in onStop, so the page can call back only while the
        // fragment is started.
        addJsInterface()
    }

    override fun onStop() {
        super.onStop()
        removeJsInterface()
    }

    // Exposed to the page's JavaScript as "AndroidInterface"
    @Suppress("unused")
    internal inner class JsBridge {

        @JavascriptInterface
        fun askBTMode() {
            Timber.i("Rental: askBTMode")
            // Re-sends the last known mode; when none has arrived yet the value is null and
            // notifyBtMode sends nothing.
            notifyBtMode(viewModel.bluetoothStateReceiver.value)
        }

        @JavascriptInterface
        fun askTokenAsync() {
            Timber.i("Rental: askTokenAsync")
            onTokenReceived(AuthenticationManager.instance.token)
        }

        @JavascriptInterface
        fun postMessage(command: String) {
            // The raw command string is passed on unparsed; the view model interprets it.
            viewModel.onCommandReceived(command)
        }
    }

}
