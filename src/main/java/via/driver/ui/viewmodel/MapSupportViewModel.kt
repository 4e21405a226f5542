/*
 * Answers SupportViewModel's shift, ride and route checks from the app-wide shift and navigation
 * managers, which are queried on every call.
 */
package via.driver.ui.viewmodel

import android.app.Application
import javax.inject.Inject
import via.driver.general.ViaDriverApp

class MapSupportViewModel @Inject constructor(app: Application) : SupportViewModel(app) {

    override fun isInShift(): Boolean {
        return ViaDriverApp.getShiftManager().isShiftActive();
    }

    fun onShiftChanged(isOnShift: Boolean) {
        // Availability is recomputed from the managers' current state whenever a shift change is
        // reported.
        updateSupportAvailability()
    }

    override fun hasRoute(): Boolean {
        return ViaDriverApp.getNavigationManager().hasLiveTasksFor(true);
    }

    override fun isInRide(): Boolean {
        return ViaDriverApp.getNavigationManager().isLiveTasksActive();

    }
}
