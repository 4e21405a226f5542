/*
 * Supplies the hosting activity's ViewModelStore, so ViewModels stored through it live as long as
 * the activity.
 */
package via.driver.v2.map

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityStoreSupplier(
    private val fragment: Fragment
) : Function0<ViewModelStore> {

    override operator fun invoke(): ViewModelStore {
        // requireActivity throws while the fragment is detached.
        return fragment.requireActivity().viewModelStore
    }
}
