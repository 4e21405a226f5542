package via.driver.v2.map

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Uses the given extras producer first and falls back to the hosting activity's default extras.
 */
class ActivityExtrasSupplier(
    private val extrasProducer: Function0<CreationExtras>?,
    private val fragment: Fragment
) : Function0<CreationExtras> {

    override operator fun invoke(): CreationExtras {
        val producer: Function0<CreationExtras>? = extrasProducer
        if (producer != null) {
            // A null producer result is handled like no producer; the activity defaults then
            // apply, and requireActivity throws when detached.
            val creationExtras: CreationExtras? = producer.invoke()
            if (creationExtras != null) {
                return creationExtras
            }
        }
        return fragment.requireActivity().defaultViewModelCreationExtras
    }
}
