/*
 * Forwards each call to the given producer, so the owner is produced again on every invocation.
 */
package via.driver.v2.stops

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelOwnerProvider (
    private val producer: () -> ViewModelStoreOwner
): () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return producer()
    }
}
