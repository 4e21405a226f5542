/*
 * Shows a web page for booking a walk-on ride and hands the payment result to the stop-details
 * view model. newInstance builds the standard web view arguments and adds a source tag. That tag
 * later picks the fragment whose view model this screen shares. setupWebView registers a
 * JavaScript bridge. When the page reports a booking, the JSON is parsed, kept in a field, and the
 * screen is dismissed. The payment is passed on only in onDestroyView.
 */
package via.driver.v2.tasks

import android.webkit.JavascriptInterface
import androidx.fragment.app.viewModels
import json.GsonProvider
import app.sheets.requireFragmentByTag
import app.webview.createArguments
import timber.log.Timber
import via.driver.v2.model.WalkOnPaymentData
import via.driver.v2.stops.DetailsStopPointViewModel

class WalkOnWebViewFragment : Hilt_WalkOnWebViewFragment() {

    companion object {

        fun newInstance(
            sourceTag: String,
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
        ): WalkOnWebViewFragment {
            return WalkOnWebViewFragment().apply {
                arguments =
                    createArguments(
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
                    ).apply {
                        // The viewModel owner producer reads this key back to find the fragment
                        // that owns the shared view model.
                        putString("source_tag", sourceTag)
                    }
            }
        }
    }

    private var walkOnPaymentData: WalkOnPaymentData? = null

    /**
     * The owner is the fragment found by the source tag in the parent fragment manager, so the
     * payment reaches that screen's view model rather than one scoped to this fragment.
     */
    private val viewModel by viewModels<DetailsStopPointViewModel>(
        ownerProducer = {
            arguments
                ?.getString("source_tag").run(parentFragmentManager::requireFragmentByTag)
        }
    )

    private fun registerJsBridge() {
        binding.webView.addJavascriptInterface(JsBridge(), "AndroidBookRideInterface")
    }

    // Receives the booking result from the web page and closes the dialog.
    inner class JsBridge {

        @JavascriptInterface
        fun walkOnBooked(walkOnPaymentDataJson: String) {
            Timber.d("walkOnBooked :: $walkOnPaymentDataJson")
            walkOnPaymentData = GsonProvider.getGson().fromJson(
                walkOnPaymentDataJson,
                WalkOnPaymentData::class.java
            )
            activity?.runOnUiThread { dismiss() }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This is null when the page never reported a booking, so closing the screen any other way
        // processes nothing.
        walkOnPaymentData?.let {
            viewModel.processWalkOnPayment(it)
        }
    }

    override fun setupWebView() {
        super.setupWebView()
        registerJsBridge()
    }
}
