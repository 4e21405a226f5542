/*
 * Creates view models for the map fragment, built from the hosting activity's application.
 */
package via.driver.v2.map

import app.stoptimer.StopTimerViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class MapViewModelFactory(
    private val fragment: MapV2Fragment,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        var t = StopTimerViewModel.Companion
        val f = fragment
        val a = f.requireActivity().application
        // Every requested class yields a StopTimerViewModel, and the cast to T is unchecked.
        return StopTimerViewModel(a) as T
    }
}
