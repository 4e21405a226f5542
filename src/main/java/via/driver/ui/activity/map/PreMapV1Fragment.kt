/*
 * Routes the driver from a pre-map screen to either the day plan or an empty navigation graph,
 * based on shift state. When the day-plan feature flag is on, it registers observers on the shared
 * shift view model, sets it loading, then requests the shift state. An active shift first sets the
 * reported plate. Only a successful plate result replays the cached available-shift data, which
 * leads to the map path. Inactive shifts, failed plate results and shift-loading errors lead to
 * the day plan.
 */
package via.driver.ui.activity.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.core.LandscapeMapState
import app.core.PlateViewModel
import dayplan.AvailableShiftState
import app.extensions.navigateToAction
import timber.log.Timber
import app.ui.binding.ToolbarBinding2
import via.driver.dayplan.DayPlanViewModelV1
import via.driver.dayplan.ShiftViewModelV1
import via.driver.general.ViaDriverApp
import via.driver.v2.carrental.CarRentalViewModel

class PreMapV1Fragment : Hilt_PreMapV1Fragment<ToolbarBinding2>() {
    private val shiftViewModel by activityViewModels<ShiftViewModelV1>()
    private val dayPlanViewModel by activityViewModels<DayPlanViewModelV1>()
    private val activityViewModel by lazy {
        // Activity-scoped state shared with the host: marked shift-active on the map path and
        // reset whenever this screen leaves to the empty graph.
        ViewModelProvider(requireActivity()).get(LandscapeMapState::class.java)
    }

    // Activity-scoped plate view model, created with an empty plate
    private val preMapViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // The factory ignores modelClass and is consulted only when the activity store
                    // holds no PlateViewModel yet, so an existing instance keeps its plate.
                    return PlateViewModel("") as T
                }
            },
        ).get(PlateViewModel::class.java)
    }

    private val carRentalViewModel by activityViewModels<CarRentalViewModel>()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> ToolbarBinding2
        get() = ToolbarBinding2::inflate
    override fun setupViews(savedInstanceState: Bundle?) {
        // With the day-plan feature disabled, no observers are registered and the screen leaves
        // immediately.
        val isV1 = ViaDriverApp.getConfigStore().getConfig().features.dayPlan.enabled
        if (isV1) {
            observeViewModels()
            markShiftActive()
            loadShiftState()
        } else {
            navigateToEmptyNavGraph()
        }
    }

    private fun checkPlate(plate: String?) {
        // A null plate only logs; nothing navigates from this path, so the screen waits for
        // another event.
        plate?.let { selectedPlate ->
            preMapViewModel.setPlate(selectedPlate)
        } ?: run {
            Timber.e("Should Check for plate, but it's null")
        }
    }

    private fun applyAvailableShifts(availableShiftData: AvailableShiftState) {
        dayPlanViewModel.applyAvailableShiftData(availableShiftData)
        // Navigation is decided solely by isActive: true goes to the map path, false to the day
        // plan.
        updateOnShift(availableShiftData.shiftStatusUIData.isActive)
    }

    private fun resetActivityState() {
        activityViewModel.resetState()
    }

    private fun loadShiftState() {
        shiftViewModel.startShiftFromPlan()
    }

    private fun observeViewModels() {
        shiftViewModel.shiftStatusEvent.observe(viewLifecycleOwner) { result ->
            when {
                // Active shifts defer navigation until the plate result arrives; inactive ones
                // navigate at once through applyAvailableShifts.
                result.shiftStatusUIData.isActive -> {
                    checkPlate(result.shiftStatusUIData.licensePlate)
                }

                !result.shiftStatusUIData.isActive -> {
                    applyAvailableShifts(result)
                }
            }
        }
        shiftViewModel.availableShiftsLiveData.observe(viewLifecycleOwner) { status ->
            applyAvailableShifts(status)
        }

        shiftViewModel.refreshTrigger2.observe(viewLifecycleOwner) {
            shiftViewModel.reloadShifts()
        }

        shiftViewModel.availableShiftsErrorState.observe(viewLifecycleOwner) {
            // Only a true flag acts; false values are ignored.
            if (it) {
                Timber.e("Get AvailableShifts Failed, moving to day plan")
                dayPlanViewModel.onShiftsLoadError()
                shiftViewModel.onAvailableShiftsErrorShown()
                navigateToDayPlan()
            }
        }
        // Unavailable-shift results also go through the plate check rather than navigating
        // directly.
        shiftViewModel.unavailableShiftsLiveData.observe(viewLifecycleOwner) { status ->
            checkPlate(status.shiftStatusUIData.licensePlate)
        }

        // Once the plate is set, continue with the cached shift data
        preMapViewModel.plateResult.observe(viewLifecycleOwner) { setPlateResult ->
            val isSuccessful = setPlateResult?.isSuccessful ?: false
            if (isSuccessful) {
                preMapViewModel.clearPlateResult()
                // If no shift data is cached, a successful plate result causes no navigation.
                shiftViewModel.availableShiftData?.let {
                    applyAvailableShifts(it)
                }
            } else if (!isSuccessful) {
                updateOnShift(setShift = false)
            }
        }
    }

    private fun navigateToDayPlan() {
        // Navigation is skipped when the fragment is not attached to an activity.
        if (activity != null) {
            val config = PreMapV1FragmentDirections.actionPreMapV1FragmentToDayPlanFragmentV1()
            navigateToAction(config)
        }
    }

    private fun navigateToEmptyNavGraph() {
        resetActivityState()
        if (activity != null) {
            val config = PreMapV1FragmentDirections.actionPreMapV1FragmentToEmptyNavGraphFragment()
            navigateToAction(config)
        }
    }

    private fun updateOnShift(setShift: Boolean) {
        when {
            setShift -> {
                Timber.i("PreMapV1 onShift, moving to map")
                activityViewModel.setShiftActive(true)

                // setShift is always true in this branch.
                carRentalViewModel.refreshRentalIfOnShift(setShift)
                navigateToEmptyNavGraph()
            }

            !setShift -> {
                Timber.i("PreMapV1 not onShift, moving to day plan")
                navigateToDayPlan()
            }
        }
    }

    private fun markShiftActive() {
        // Only sets the loading flag; it does not set any active-shift state.
        shiftViewModel.setLoading(isLoading = true)
    }
}
