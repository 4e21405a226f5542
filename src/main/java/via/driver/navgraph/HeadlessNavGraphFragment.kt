/*
 * Reacts to two events from an activity-scoped OptionsViewModel by navigating: the primary event
 * opens the loading screen, and the secondary one refreshes shift data around a move to the day
 * plan. Observers are registered once in onCreate with the fragment as lifecycle owner. onStart
 * and onStop switch the view model's enabled flag, so it is on only while the fragment is started.
 */
package via.driver.navgraph

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import app.core.OptionsViewModel
import app.extensions.navigateFadePopUp
import app.extensions.navigateToAction
import via.driver.R
import via.driver.dayplan.DayPlanViewModelV1
import via.driver.dayplan.ShiftViewModelV1

/**
 * Headless fragment that navigates to the loading screen or the day plan when the view model emits.
 */
class HeadlessNavGraphFragment : Fragment() {

    /**
     * Built through ViewModelProvider on the activity, so this is the activity's shared instance;
     * it is lazy because requireActivity() throws before the fragment is attached.
     */
    private val navGraphViewModel: OptionsViewModel by lazy {
        ViewModelProvider(requireActivity())[OptionsViewModel::class.java]
    }
    private val shiftViewModel: ShiftViewModelV1 by activityViewModels()
    private val dayPlanViewModel: DayPlanViewModelV1 by activityViewModels()

    private fun observeViewModels() {
        with(navGraphViewModel) {
            getPrimaryEvent().observe(this@HeadlessNavGraphFragment) {
                navigateToLoadingScreen()
            }

            getSecondaryEvent().observe(this@HeadlessNavGraphFragment) {
                // Day plan shifts are refreshed before navigating and available shifts after it;
                // both refreshes run even when navigation is skipped because the fragment has no
                // activity.
                dayPlanViewModel.refreshShiftsManually()
                navigateToDayPlan()
                shiftViewModel.refreshAvailableShifts()
            }
        }
    }

    private fun navigateToDayPlan() {
        if (activity != null) {
            val navDirection = NavGraphActions.toDayPlanAction()
            // With no shift on, the day plan is reached through navigateFadePopUp with the loading
            // screen id and true; otherwise a plain action is used.
            if (!shiftViewModel.isShiftOn()) {
                navigateFadePopUp(R.id.loadingScreenFragment, navDirection, true)
            } else {
                navigateToAction(navDirection)
            }
        }
    }

    private fun navigateToLoadingScreen() {
        if (activity != null) {
            val navDirection = NavGraphActions.toLoadingScreen()
            navigateToAction(navDirection)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        observeViewModels()
        shiftViewModel.setAutoNavigate(false)
    }

    override fun onStart() {
        super.onStart()
        navGraphViewModel.setEnabled(true)
    }

    override fun onStop() {
        super.onStop()
        navGraphViewModel.setEnabled(false)
    }

}
