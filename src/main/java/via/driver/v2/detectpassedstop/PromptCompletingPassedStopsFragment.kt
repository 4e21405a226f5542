/*
 * Shows a bottom sheet that the driver cannot cancel, bound to a DetectPassedStopsViewModel held
 * at activity scope. A timed progress button confirms the prompt when its timeout ends. The button
 * also reports each state change back to the view model, which supplies its starting state. The
 * sheet dismisses itself when the view model's prompt event fires, and it tells the view model
 * whenever its view is destroyed.
 */
package via.driver.v2.detectpassedstop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import app.model.DetectPassedStopsViewModel
import app.ui.binding.ActionBinding
import via.driver.ui.view.LinearProgressButtonState
import via.driver.ui.view.StateListener
import via.driver.v2.stops.CustomBottomSheetFragment

/**
 * A bottom sheet prompting the driver to complete the stops that were passed.
 */
class PromptCompletingPassedStopsFragment :
    CustomBottomSheetFragment<ActionBinding>(false, true, true) {

    companion object {
        fun newInstance() = PromptCompletingPassedStopsFragment()
    }

    /**
     * Scoped to the activity, so repeated calls return the same instance and the factory runs only
     * when none exists yet.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(requireActivity(), ViewModelFactory(this)).get(DetectPassedStopsViewModel::class.java)
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> ActionBinding =
        ActionBinding::inflate

    override fun setupViews(savedInstanceState: Bundle?) {
        setCancelable(false)
        binding.setViewModel(viewModel)
        // Passing true confirms the prompt automatically once the countdown runs out.
        binding.header.progressButton.onTimeoutFinishedListener = { viewModel.onPromptConfirm(true) }
        binding.header.progressButton.stateListener = object : StateListener {
            override fun onStateChanged(state: LinearProgressButtonState) {
                viewModel.setUiState(state)
            }
        }
        // Restores the button from the state last stored through setUiState, so a rebuilt view
        // resumes where it left off.
        binding.header.progressButton.initialButtonState = viewModel.getUiState()
        // Any emission dismisses the sheet; the emitted value is ignored.
        viewModel.getPromptEvent().observe(viewLifecycleOwner, Observer { dismiss() })
    }

    override fun onDestroyView() {
        // Runs on every teardown of the view, whatever caused it, before the superclass finishes
        // destroying it.
        viewModel.onPromptDismissed()
        super.onDestroyView()
    }

    private class ViewModelFactory(
        private val fragment: PromptCompletingPassedStopsFragment
    ) : ViewModelProvider.Factory {
        /**
         * Ignores modelClass and always builds a DetectPassedStopsViewModel; the unchecked cast
         * holds only because the provider requests that class.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val application = fragment.requireActivity().application
            val viewModel = DetectPassedStopsViewModel(application)

            @Suppress("UNCHECKED_CAST")
            return viewModel as T
        }
    }
}
