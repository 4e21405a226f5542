/*
 * Adapts a block into a function producing a ViewModelStoreOwner; each invoke reruns the block.
 */
package via.driver.v2.map

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

/** @suppress */
class OwnerProducer(
    private val block: () -> ViewModelStoreOwner,
) : Lambda<ViewModelStoreOwner>(0), () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = block()
}
