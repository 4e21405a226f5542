/*
 * Yields creation extras from the optional producer, or the host activity's defaults when the
 * producer is null.
 */
package via.driver.v2.map

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider2(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {

    override operator fun invoke(): CreationExtras {
        // The fallback calls requireActivity, which throws while the fragment is detached from an
        // activity.
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }

}
