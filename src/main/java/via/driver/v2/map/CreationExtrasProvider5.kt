/*
 * Produces creation extras on each call, preferring the supplied producer and otherwise the host
 * activity's default extras.
 */
package via.driver.v2.map

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider5(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {

    override operator fun invoke(): CreationExtras {
        // Evaluated lazily on each invoke, so the activity is looked up only when extras are
        // requested.
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }

}
