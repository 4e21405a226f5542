/*
 * Factory that, whatever class is requested, creates a StoplessTasksDetailsViewModel using the
 * fragment's activity application and casts it.
 */
package via.driver.v2.map

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import via.driver.v2.stoplessTasks.StoplessTasksDetailsViewModel

class StoplessTasksViewModelFactory(private val fragment: MapV2Fragment) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return StoplessTasksDetailsViewModel(fragment.requireActivity().application) as T
    }

}
