/*
 * Supplies creation extras from the given producer, or the hosting activity's default extras when
 * no producer was passed, since only a null producer triggers the fallback.
 */
package via.driver.v2.map

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

private class CreationExtrasWithActivityFallbackE(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke()
            ?: fragment.requireActivity().defaultViewModelCreationExtras
}
