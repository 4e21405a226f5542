/*
 * Gives the hosting activity's ViewModelStore, so stored ViewModels are scoped to the activity,
 * not the fragment.
 */
package via.driver.v2.map

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(
    private val fragment: Fragment
) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        // Requires an attached fragment, or requireActivity throws.
        return fragment.requireActivity().viewModelStore
    }
}
