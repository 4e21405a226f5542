package via.driver.v2.map

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class CreationExtrasSupplier7(
    private val initializer: (() -> CreationExtras?)?,
    private val fragment: Fragment,
): Lambda<CreationExtras>(0), () -> CreationExtras {
    /**
     * Uses the activity's default extras when initializer is null or returns null.
     */
    override fun invoke() = initializer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
