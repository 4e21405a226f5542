/*
 * ViewModel factory that, whatever class is requested, creates a new EmergencyRepository and
 * returns a new EmergencyButtonViewModel built on it, cast to T.
 */
package via.driver.v2.map

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import emergency.EmergencyButtonViewModel
import emergency.EmergencyRepository

class ProviderViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val repository = EmergencyRepository()
        @Suppress("UNCHECKED_CAST")
        return EmergencyButtonViewModel(repository) as T
    }
}
