/*
 * Tracks whether the driver is on shift and has a current stop, and reports both to
 * SupportViewModel through its overrides. Shift state comes from the repository's flow and stop
 * changes come through onCurrentStopChanged. Each change then recalculates support availability.
 */
package via.driver.v2.menu

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.cityconfig.FeatureFlags
import kotlinx.coroutines.launch
import via.driver.ui.viewmodel.SupportViewModel
import via.driver.v2.plan.PlanAndRouteRepository
import via.driver.v2.stops.StopPointData
import javax.inject.Inject

class MapSupportViewModelV2 @Inject constructor(
    app: Application, val planAndRouteRepository: PlanAndRouteRepository,
) : SupportViewModel(app) {

    private var routeAvailable = false
    private var onShift = false

    init {
        // Runs once with both flags still false, before any shift state has been collected.
        updateSupportAvailability()
        // Collection lasts until viewModelScope is cancelled when the view model is cleared.
        viewModelScope.launch {
            planAndRouteRepository.shiftStateFlow.collect { data ->
                updateShiftState(data.isActive)
            }
        }
    }

    private fun updateShiftState(isOnShift: Boolean) {
        setOnShift(isOnShift)
        updateSupportAvailability()
    }

    // Leaving the shift also clears the route flag
    private fun setOnShift(value: Boolean) {
        onShift = value
        if (!value) {
            routeAvailable = false
        }
    }

    private fun setRouteAvailable(hasRoute: Boolean) {
        routeAvailable = hasRoute
        updateSupportAvailability()
    }

    fun onCurrentStopChanged(currentStopPoint: StopPointData?) {
        // A null stop means no route, so hasRoute() and isInRide() both become false.
        setRouteAvailable(currentStopPoint != null)
    }

    override fun isInShift(): Boolean {
        return onShift
    }

    override fun hasRoute(): Boolean {
        return routeAvailable
    }

    override fun isInRide(): Boolean {
        // Reads the same flag as hasRoute, so it is true only while a current stop is set.
        return routeAvailable
    }

    fun isFeatureEnabled(): Boolean {
        return FeatureFlags.isMapZoomControlsShown()
    }
}
