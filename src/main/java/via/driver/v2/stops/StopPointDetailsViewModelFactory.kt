/*
 * Creates the view model for the stop point details sheet from its fragment's application.
 */
package via.driver.v2.stops

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.stoptimer.StopTimerViewModel

class StopPointDetailsViewModelFactory(private val fragment: StopPointDetailsBottomSheetFragment) :
    ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        val factory = StopTimerViewModel
        // Whatever modelClass asks for, this builds a StopTimerViewModel.
        return StopTimerViewModel(fragment.requireActivity().application) as T
    }
}
