/*
 * Looks up the activity's default ViewModel factory each time invoke is called on it.
 */
package via.driver.v2.map

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class FactoryLookup(private val activity: ComponentActivity) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
