package via.driver.eventbasedwebviews

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.WebViewBinding3
import via.driver.v2.BaseFragment
import webview.events.EventBasedWebViewViewModel

/**
 * This fragment represents a WebView.
 * Items are callable via javascript functions.
 *
 * scaleFactor is used to call a javascript function after a value
 * has been changed.
 */
class EventBasedWebViewFragment : BaseFragment<WebViewBinding3>() {
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> WebViewBinding3
        get() = WebViewBinding3::inflate

    private val viewModel: EventBasedWebViewViewModel by lazy {
        ViewModelProvider(this).get(EventBasedWebViewViewModel::class.java)
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        // Each non-null script string posted to scaleFactor is run in the WebView, and null values
        // are skipped.
        viewModel.getScaleFactor().observe(viewLifecycleOwner) { _it ->
            _it?.let {
                callJavascript(_it)
            }
        }
        binding.setViewModel(viewModel)
    }

    /**
     * The script's result is discarded because no callback is passed.
     */
    private fun callJavascript(jsCall: String) =
            binding.webView.evaluateJavascript(jsCall, null)

    override fun onDestroyView() {
        // The WebView is destroyed first, while binding still reaches it, and only then does the
        // base class tear down the view.
        binding.webView.destroy()
        super.onDestroyView()
    }

    companion object
}
