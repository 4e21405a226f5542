package via.driver.v2.map

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ActivityStoreSupplier(private val activity: ComponentActivity) : Function0<ViewModelStore> {
    /**
     * Fetches the store lazily; holding the activity keeps it reachable while referenced.
     */
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
