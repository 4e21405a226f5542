/*
 * Picks the store owner's default ViewModel factory when the owner provides one, and otherwise
 * falls back to the fragment's own default factory.
 */
package via.driver.v2.map

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

private class FragmentViewModelProviderFactory(
    private val fragment: Fragment,
    private val ownerProducer: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Reading value here resolves the lazy owner on first invocation rather than at
        // construction, so the owner can depend on later fragment state.
        val owner = ownerProducer.value
        return (owner as? HasDefaultViewModelProviderFactory)
            ?. defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
