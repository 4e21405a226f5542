/*
 * Provides the fragment's activity ViewModelStore, read at invoke time through requireActivity,
 * which throws when detached.
 */
package via.driver.v2.map

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider4(private val fragment: Fragment) : () -> ViewModelStore {

    override operator fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }

}
