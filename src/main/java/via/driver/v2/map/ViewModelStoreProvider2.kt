/*
 * Supplies the activity's ViewModelStore rather than the fragment's; requireActivity throws when
 * the fragment is detached.
 */
package via.driver.v2.map

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider2(private val fragment: Fragment) : () -> ViewModelStore {

    override operator fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }

}
