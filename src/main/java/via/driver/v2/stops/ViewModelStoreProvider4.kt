package via.driver.v2.stops

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreProvider4 (
    private val fragment: Fragment
): () -> ViewModelStore {

    /**
     * Scopes view models to the host activity, so other fragments there share them.
     */
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
