/*
 * Produces CreationExtras lazily, calling the producer if one was passed and falling back to the
 * activity's default extras otherwise.
 */
package via.driver.v2.map

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ExtrasFallbackGetter(
    private val extrasProducer: Function0<CreationExtras>?,
    private val activity: ComponentActivity
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
