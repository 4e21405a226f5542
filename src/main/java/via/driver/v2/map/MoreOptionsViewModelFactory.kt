/*
 * ViewModelProvider factory that ignores the requested class and always builds a
 * MoreOptionsViewModel from the activity's application.
 */
package via.driver.v2.map

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.dayplan.MoreOptionsViewModel

class MoreOptionsViewModelFactory(private val fragment: MapV2Fragment) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return MoreOptionsViewModel(fragment.requireActivity().application) as T
    }

}
