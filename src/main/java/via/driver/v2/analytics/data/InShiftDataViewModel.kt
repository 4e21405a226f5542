/*
 * Keeps the shared InShiftAnalyticsData object in step with the driver's shift and location. On
 * creation it collects the repository's shift state. Each emission either fills the analytics data
 * from the shift fields or clears it, depending on whether the shift is active. Location arrives
 * separately through onLocationUpdate.
 */
package via.driver.v2.analytics.data

import android.app.Application
import android.location.Location
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.launch
import app.shift.ui.ShiftStatusUIData
import javax.inject.Inject
import via.driver.general.ViaAndroidViewModel
import via.driver.v2.plan.PlanAndRouteRepository

@HiltViewModel
class InShiftDataViewModel @Inject constructor(
    application: Application,
    planAndRouteRepository: PlanAndRouteRepository
) : ViaAndroidViewModel(application) {

    private var isOnShift: Boolean = false

    init {
        // The collection runs in viewModelScope, so it stops when the view model is cleared.
        viewModelScope.launch {
            planAndRouteRepository.shiftStateFlow.collect {
                onShiftDetailsUpdate(it)
            }
        }
    }

    private fun onShiftDetailsUpdate(shiftUiData: ShiftStatusUIData) {
        updateShiftAnalyticsData(shiftUiData)
    }

    private fun updateShiftAnalyticsData(shiftUiData: ShiftStatusUIData) {
        when {
            shiftUiData.isActive -> {
                // Missing text fields become empty strings here, while planId is passed through
                // unchanged.
                InShiftAnalyticsData.setShiftData(
                    shiftId = shiftUiData.shiftId.orEmpty(),
                    shiftType = shiftUiData.shiftType?.analyticsValue.orEmpty(),
                    planId = shiftUiData.planId,
                    lineId = shiftUiData.lineId.orEmpty(),
                    lineName = shiftUiData.lineName.orEmpty(),
                    plateNumber = shiftUiData.licensePlate.orEmpty(),
                    vanId = shiftUiData.vanId.orEmpty()
                )
            }

            // Exactly one branch runs per emission, so an inactive shift always wipes earlier
            // shift data.
            shiftUiData.isActive.not() -> {
                InShiftAnalyticsData.clear()
            }
        }
        isOnShift = shiftUiData.isActive
    }

    fun onLocationUpdate(location: Location) {
        // This is written whether or not a shift is active.
        InShiftAnalyticsData.location = location
    }
}
