/*
 * Supplies the activity's default ViewModel factory, fetching it from the activity each time it is
 * invoked.
 */
package via.driver.v2.map

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ProviderFactorySupplier(private val activity: ComponentActivity) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
