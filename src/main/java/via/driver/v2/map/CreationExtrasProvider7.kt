/*
 * Produces CreationExtras for view model creation: an explicit block takes priority, otherwise the
 * lazily resolved owner supplies its defaults.
 */
package via.driver.v2.map

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

/** @suppress */
class CreationExtrasProvider7(
    private val block: (() -> CreationExtras)?,
    private val lazyOwner: Lazy<ViewModelStoreOwner>,
) : Lambda<CreationExtras>(0), () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // The lazy owner is resolved only when no block was given.
        return block?.let { it() } ?: run {
            val owner = lazyOwner.value
            // Owners without a default factory yield Empty extras.
            if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
        }
    }
}
