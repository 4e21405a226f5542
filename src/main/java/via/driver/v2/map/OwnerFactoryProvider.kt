package via.driver.v2.map

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Uses the owner's default factory when it has one and otherwise the fragment's default factory.
 */
class OwnerFactoryProvider(
    private val fragment: Fragment,
    private val owner: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        var factory: ViewModelProvider.Factory
        // Reading value resolves the lazy owner; an owner without
        // HasDefaultViewModelProviderFactory falls back to this fragment's own factory.
        factory = (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
        return factory
    }
}
