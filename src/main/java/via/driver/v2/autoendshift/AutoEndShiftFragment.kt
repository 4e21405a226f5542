/*
 * Shows a bottom sheet that runs an automatic shift end through an ActionHandler. setupViews
 * starts the handler, binds it to the layout and passes the progress button's timeout and state
 * changes to it. The handler answers through two events: one closes the sheet and the other ends
 * the shift. A shift that turns inactive also closes the sheet. The handler lives as long as this
 * fragment and is stopped on destroy unless the activity is only changing configuration.
 */
package via.driver.v2.autoendshift

import autoend.ActionHandler
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import app.ui.binding.ActionButtonBinding2
import res.ResourceIds
import app.sheets.ActivityShiftViewModel
import via.driver.ui.view.StateListener
import via.driver.v2.stops.CustomBottomSheetFragment

class AutoEndShiftFragment : CustomBottomSheetFragment<ActionButtonBinding2>(
    false,
    true,
    true
) {

    /**
     * Scoped to this fragment and built by AutoEndShiftViewModelFactory, while
     * activityShiftViewModel below is scoped to the activity, so it can report a configuration
     * change the fragment itself cannot see.
     */
    private val autoEndViewModel: ActionHandler by lazy {
        ViewModelProviders.of(this, AutoEndShiftViewModelFactory(this)).get(ActionHandler::class.java)
    }

    private val activityShiftViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(ActivityShiftViewModel::class.java)
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> ActionButtonBinding2
        get() = ActionButtonBinding2::inflate

    override fun setupViews(savedInstanceState: Bundle?) {
        autoEndViewModel.start()

        binding.setItem(autoEndViewModel)

        // Falls back to the generic end-shift text while the shift status or its type is still
        // unknown, and for types without a text of their own (0).
        val endShiftText = planViewModel.shiftStatus.value?.shiftType?.endShiftText?.takeIf { it != 0 } ?: ResourceIds.endShift
        binding.setTitle(getString(endShiftText))

        binding.progressButton.onTimeoutFinishedListener = {
            autoEndViewModel.onTimeout(true)
        }

        binding.progressButton.stateListener = StateListener {
            autoEndViewModel.onStateChanged(it)
        }

        binding.progressButton.initialButtonState = autoEndViewModel.initialButtonState()

        observeViewModel()
    }

    private fun observeViewModel() {
        autoEndViewModel.dismissEvent().observe(viewLifecycleOwner) {
            dismiss()
        }

        autoEndViewModel.endShiftEvent().observe(viewLifecycleOwner) {
            shiftViewModel.endShift()
        }

        planViewModel.shiftStatus.observe(viewLifecycleOwner) {
            if (!it.isActive) {
                dismiss()
            }
        }
    }

    /**
     * Skipping stop during a configuration change lets the handler keep running for the recreated
     * fragment, since the fragment-scoped view model survives that change.
     */
    override fun onDestroy() {
        if (!activityShiftViewModel.isConfigChanging) {
            autoEndViewModel.stop()
        }

        super.onDestroy()
    }

    companion object {
        fun create() = AutoEndShiftFragment()
    }
}
