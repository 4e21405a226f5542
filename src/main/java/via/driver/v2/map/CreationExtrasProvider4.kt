/*
 * Returns creation extras from the optional producer, falling back to the fragment's activity
 * default extras when absent.
 */
package via.driver.v2.map

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider4(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {

    override operator fun invoke(): CreationExtras {
        // Reading the activity through requireActivity throws if the fragment has no host yet.
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }

}
