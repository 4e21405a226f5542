/*
 * Forwards to the wrapped owner producer on every call, caching nothing, so each call can return a
 * different owner.
 */
package via.driver.v2.map

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerProvider(
    private val ownerProducer: Function0<ViewModelStoreOwner>
) : Function0<ViewModelStoreOwner> {

    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke()
    }
}
