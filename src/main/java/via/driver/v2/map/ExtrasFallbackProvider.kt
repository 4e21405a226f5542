/*
 * Yields CreationExtras when invoked, choosing the optional producer's value first and the
 * activity's default extras otherwise, all in one expression.
 */
package via.driver.v2.map

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

public class ExtrasFallbackProvider(
    private val extrasProducer: Function0<CreationExtras>?,
    private val activity: ComponentActivity
) : Lambda<CreationExtras>(0), Function0<CreationExtras> {
    override fun invoke(): CreationExtras
    {
        val producer: Function0<CreationExtras>? = this.extrasProducer
        // The elvis operator handles a null result, and the else branch handles a missing
        // producer. Both end at the same defaults.
        return if (producer != null) (producer.invoke() ?: this.activity.defaultViewModelCreationExtras) else this.activity.defaultViewModelCreationExtras
    }
}
