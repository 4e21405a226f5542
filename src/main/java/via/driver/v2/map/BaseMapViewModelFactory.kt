package via.driver.v2.map

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.webview.WebViewViewModel

/**
 * Creates a [WebViewViewModel] for the hosting activity's application, whatever class is requested.
 */
class BaseMapViewModelFactory(
    private val fragment: BaseMapFragment<*>
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A new instance is built on each create call, bound to the hosting activity's
        // application; requireActivity throws when detached.
        val webViewViewModel: WebViewViewModel = WebViewViewModel(fragment.requireActivity().application)

        return webViewViewModel as T
    }
}
