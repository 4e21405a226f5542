/*
 * Reads the activity's ViewModelStore on each invoke, taking no arguments.
 */
package via.driver.v2.map

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

public class ViewModelStoreReader(private val activity: ComponentActivity) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore
    {
        // The activity must be attached to its application before this runs.
        return this.activity.viewModelStore
    }
}
