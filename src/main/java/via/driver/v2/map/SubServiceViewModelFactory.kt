/*
 * ViewModel factory that always constructs a SubServiceViewModel from the host activity's
 * application, regardless of modelClass.
 */
package via.driver.v2.map

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.dismissal.SubServiceViewModel

class SubServiceViewModelFactory(private val fragment: MapV2Fragment) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return SubServiceViewModel(fragment.requireActivity().application) as T
    }
}
