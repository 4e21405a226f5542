package via.driver.v2.stops

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class DefaultFactoryProvider5(
    private val fragment: Fragment,
): () -> ViewModelProvider.Factory {

    /**
     * Uses the host activity's factory and throws if the fragment is detached.
     */
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
