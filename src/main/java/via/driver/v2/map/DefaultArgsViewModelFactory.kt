/*
 * ViewModel factory that ignores the requested class and always builds a
 * DetectPassedStopsViewModel from the activity's application, cast to T.
 */
package via.driver.v2.map

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.model.DetectPassedStopsViewModel

class DefaultArgsViewModelFactory(private val activity: MapActivityV2) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return DetectPassedStopsViewModel(activity.application) as T
    }
}
