package via.driver.v2.map

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

/** @suppress */
class DefaultFactoryProvider(
    private val fragment: Fragment,
    private val lazyOwner: Lazy<ViewModelStoreOwner>,
) : Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {
    /**
     * Prefers the owner's default factory and uses the fragment's own default factory otherwise.
     */
    override fun invoke(): ViewModelProvider.Factory {
        // The lazy owner is resolved here, at the first call, not when this object is built.
        val owner = lazyOwner.value
        if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelProviderFactory.let {
                return it
            }
        }
        val fragment = this.fragment
        return fragment.defaultViewModelProviderFactory
    }
}
