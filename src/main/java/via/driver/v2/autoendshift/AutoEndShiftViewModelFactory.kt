/*
 * Builds the ActionHandler for AutoEndShiftFragment from the hosting activity's Application and
 * casts it to whichever ViewModel type is requested.
 */
package via.driver.v2.autoendshift

import autoend.ActionHandler
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class AutoEndShiftViewModelFactory(
    private val fragment: AutoEndShiftFragment
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ActionHandler(
            fragment.requireActivity().application
        ) as T
    }
}
