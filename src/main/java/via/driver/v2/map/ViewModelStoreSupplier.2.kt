package via.driver.v2.map

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

/** @suppress */
class ViewModelStoreSupplier(
    private val owner: Lazy<ViewModelStoreOwner>,
) : Lambda<ViewModelStore>(0), () -> ViewModelStore {
    /**
     * Reading the store forces the lazy owner on the first call; later calls reuse that owner.
     */
    override fun invoke(): ViewModelStore = owner.value.viewModelStore
}
