/*
 * Factory that ignores the requested class and builds an EmergencyButtonViewModel with no
 * arguments.
 */
package via.driver.v2.map

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import emergency.EmergencyButtonViewModel

class DefaultViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Each call makes a new instance; reuse depends on the ViewModelStore that holds it.
        return EmergencyButtonViewModel() as T
    }
}
