/*
 * Resolves creation extras in three steps: the explicit producer, then the owner's defaults, then
 * empty extras.
 */
package via.driver.v2.map

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Uses the given extras producer first, then the owner's default extras, and otherwise empty extras.
 */
class OwnerExtrasProvider(
    private val extrasProducer: Function0<CreationExtras>?,
    private val owner: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {

    override fun invoke(): CreationExtras {
        val creationExtrasProducer: Function0<CreationExtras>?
        var extras: CreationExtras?
        creationExtrasProducer = this.extrasProducer
        if (creationExtrasProducer != null) {
            extras = creationExtrasProducer.invoke()
            if (extras != null) {
                return extras
            }
        }
        // Reading owner.value may trigger the lazy owner's creation; with no producer and an owner
        // lacking default factory support, this yields CreationExtras.Empty.
        extras = (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        return extras
    }
}
