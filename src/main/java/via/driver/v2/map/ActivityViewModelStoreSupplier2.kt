package via.driver.v2.map

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

class ActivityViewModelStoreSupplier2(
    private val fragment: Fragment,
): Lambda<ViewModelStore>(0), () -> ViewModelStore {
    /**
     * Read on each call; throws while the fragment has no activity.
     */
    override fun invoke() = fragment.requireActivity().viewModelStore
}
