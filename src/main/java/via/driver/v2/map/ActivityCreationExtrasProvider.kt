package via.driver.v2.map

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Uses the given extras producer first and falls back to the hosting activity's default extras.
 */
class ActivityCreationExtrasProvider(
    private val extrasProducer: Function0<CreationExtras>?,
    private val fragment: Fragment
) : Function0<CreationExtras> {

    override fun invoke(): CreationExtras {
        val producer: Function0<CreationExtras>? = extrasProducer
        if (producer != null) {
            // A missing producer, or one that returns null, falls back to the activity defaults;
            // requireActivity throws when the fragment is detached.
            val creationExtras: CreationExtras? = producer.invoke()
            if (creationExtras != null) {
                return creationExtras
            }
        }
        return fragment.requireActivity().defaultViewModelCreationExtras
    }
}
