/*
 * Retrieves the activity's default ViewModel factory whenever invoke runs, reading it from the
 * activity.
 */
package via.driver.v2.map

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class FactoryRetriever(private val activity: ComponentActivity) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
