/*
 * Builds a DeleteAccountViewModel from the host activity's Application, whatever ViewModel class
 * is requested.
 */
package via.driver.v2.map

import account.DeleteAccountViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ApplicationViewModelFactoryD(private val fragment: BaseMapFragment<*>) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The activity is read when create runs, so the fragment must be attached at that point.
        val application = fragment.requireActivity().application

        // The cast is unchecked, so any modelClass receives a DeleteAccountViewModel.
        return DeleteAccountViewModel(application) as T
    }
}
