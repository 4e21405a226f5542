/*
 * Returns the hosting activity's ViewModelStore, so ViewModels kept there are shared with that
 * activity.
 */
package via.driver.v2.map

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityStoreFallbackProvider(
    private val fragment: Fragment
) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        // Throws if called before the fragment is attached.
        return fragment.requireActivity().viewModelStore
    }
}
