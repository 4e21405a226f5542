/*
 * Creates a PhoneCountryViewModel from the application of the fragment's activity, so the fragment
 * must be attached when the provider calls create.
 */
package via.driver.v2.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.auth.PhoneCountryViewModel

class CountryCodeViewModelFactory(
    private val fragment: CountryCodeBottomSheetFragment,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val app = fragment.requireActivity().application
        @Suppress("UNCHECKED_CAST")
        return PhoneCountryViewModel(app) as T
    }
}
