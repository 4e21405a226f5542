/*
 * Supplies the view-model store of a lazily resolved owner; the owner is first resolved when this
 * is invoked.
 */
package via.driver.v2.stops

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class NavEntryViewModelStoreProvider(
    private val ownerLazy: Lazy<ViewModelStoreOwner>,
): () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return ownerLazy.value.viewModelStore
    }
}
