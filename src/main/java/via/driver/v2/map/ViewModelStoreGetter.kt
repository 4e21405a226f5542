/*
 * Returns the activity's ViewModelStore, read from the activity each time it is invoked.
 */
package via.driver.v2.map

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreGetter(private val activity: ComponentActivity) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
