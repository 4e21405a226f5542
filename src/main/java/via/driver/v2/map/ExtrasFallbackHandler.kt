/*
 * Resolves CreationExtras lazily when invoked. The optional producer wins whenever it returns a
 * value, and the activity's default extras cover every other case.
 */
package via.driver.v2.map

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

public class ExtrasFallbackHandler(private val extrasProducer: Function0<CreationExtras>?, private val activity: ComponentActivity) : Lambda<CreationExtras>(0), Function0<CreationExtras> {
    override fun invoke(): CreationExtras
    {
        val producer = this.extrasProducer

        if (producer != null) {
            val result = producer.invoke()

            // A null from the producer drops through to the defaults rather than being returned.
            if (result != null) {
                return result
            }
        }

        return this.activity.defaultViewModelCreationExtras
    }
}
