/*
 * Returns the activity's default ViewModel factory, read afresh from the activity on every invoke
 * call.
 */
package via.driver.v2.map

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ActivityFactoryGetter(private val activity: ComponentActivity) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
