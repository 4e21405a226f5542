/*
 * Supplies the host activity's default ViewModel factory, on demand, as a zero-argument function.
 */
package via.driver.v2.map

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class ActivityDefaultFactorySupplier(
    private val fragment: Fragment,
): Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {
    /**
     * The factory is looked up on every call, so the fragment must be attached; requireActivity
     * throws otherwise.
     */
    override operator fun invoke() = fragment.requireActivity().defaultViewModelProviderFactory
}
