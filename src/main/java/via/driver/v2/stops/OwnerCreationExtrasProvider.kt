/*
 * Supplies creation extras, using the caller's producer first and otherwise the lazily resolved
 * owner's defaults.
 */
package via.driver.v2.stops

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class OwnerCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerLazy: Lazy<ViewModelStoreOwner>,
): () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // Owners that do not implement HasDefaultViewModelProviderFactory yield
        // CreationExtras.Empty rather than failing.
        return extrasProducer?.invoke() ?: ownerLazy.value.let { owner ->
            (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        }
    }
}
