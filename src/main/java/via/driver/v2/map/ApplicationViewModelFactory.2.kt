package via.driver.v2.map

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.webview.WebViewViewModel

class ApplicationViewModelFactory(private val activity: MapActivityV2) : ViewModelProvider.Factory {
    /**
     * modelClass is never checked; every request yields a WebViewViewModel, cast unchecked.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return WebViewViewModel(activity.application) as T
    }
}
