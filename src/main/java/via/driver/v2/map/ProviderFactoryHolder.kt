/*
 * Holds the activity and, each time it is invoked, returns that activity's default
 * ViewModelProvider.Factory.
 */
package via.driver.v2.map

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

public class ProviderFactoryHolder(private val activity: ComponentActivity) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory
    {
        // The call must come after the activity is attached to its application, or
        // ComponentActivity throws.
        return this.activity.defaultViewModelProviderFactory
    }
}
