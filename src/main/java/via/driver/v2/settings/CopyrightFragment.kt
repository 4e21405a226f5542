/*
 * Shows an attribution HTML page in a WebView. The page address is built from the configured
 * assets base URL. One view model serves as both the primary binding and the source of the close
 * action. Its dialog is hidden once the page finishes loading, and its close event sends the user
 * back.
 */
package via.driver.v2.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.lifecycle.ViewModelProviders

import ui.plateinput.ShowDialogViewModel

import app.ui.binding.WebViewBinding4
import via.driver.general.ViaDriverApp
import via.driver.v2.BaseFragment

class CopyrightFragment : BaseFragment<WebViewBinding4>() {

    /**
     * Appended to the base URL with no separator, so the base must end in "/". For example,
     * "base/" becomes "base/Android/attribution_page.html".
     */
    private val attributionPagePath = "Android/attribution_page.html"

    private lateinit var copyrightViewModel: ShowDialogViewModel

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> WebViewBinding4
        get() = { inflater, parent, attach -> WebViewBinding4.inflate(inflater, parent, attach) }

    override fun setupViews(savedInstanceState: Bundle?) {
        copyrightViewModel = ViewModelProviders.of(this).get(ShowDialogViewModel::class.java)
        binding.setPrimaryViewModel(copyrightViewModel)
        binding.setSecondaryViewModel(copyrightViewModel.createCloseAction())

        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                // Runs for every page that finishes loading, including any that come after
                // redirects.
                copyrightViewModel.hideDialog()
                super.onPageFinished(view, url)
            }
        }
        val attributionPageUrl = ViaDriverApp.getConfigStore().getConfig().base.assetsBaseUrl + attributionPagePath
        binding.webView.loadUrl(attributionPageUrl)

        observeClose()
    }

    private fun observeClose() {
        copyrightViewModel.getCloseEvent().observe(viewLifecycleOwner) {
            // Only a true event closes the screen. False values are ignored.
            if (it) {
                activity?.onBackPressed()
            }
        }
    }

    companion object {
        fun newInstance(): CopyrightFragment {
            return CopyrightFragment()
        }
    }
}
