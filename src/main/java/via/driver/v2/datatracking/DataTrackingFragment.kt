/*
 * Shows a data-tracking settings screen bound to activity-scoped view models, and leaves it once
 * settings are hidden. A consent event and the system back button both call handleBackNavigation,
 * which refreshes consent state and hides settings. The observer on settings visibility then
 * navigates up, so leaving the screen goes through hiding settings. Two public methods open
 * web-view dialogs with URLs taken from the view model's config. On start it logs the display with
 * its navigation source, except during a configuration change.
 */
package via.driver.v2.datatracking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.DataTrackingBinding3
import app.res.ResourceIds2
import app.sheets.ActivityShiftViewModel
import app.sheets.showViaWebView

@AndroidEntryPoint
class DataTrackingFragment :
        Hilt_DataTrackingFragment<DataTrackingBinding3>() {

  override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DataTrackingBinding3
          get() = DataTrackingBinding3::inflate

  /**
   * Activity-scoped, so its state outlives this fragment and is shared with other fragments of the
   * same activity.
   */
  private val viewModel: DataTrackingViewModel by activityViewModels()

  /**
   * Shared ViewModel scoped to the hosting activity.
   */
  private val sessionViewModel: ActivityShiftViewModel by activityViewModels()

  /**
   * Navigation arguments of this fragment.
   */
  private val navArgs: DataTrackingFragmentArgs by navArgs()

  override fun setupViews(savedInstanceState: Bundle?) {
    binding.setViewModel(viewModel)
    binding.setFragment(this)

    observeViewModel()
    setupBackHandling()
  }

  private fun observeViewModel() {
    viewModel.consentEvents.observe(viewLifecycleOwner) {
      handleBackNavigation()
    }

    viewModel.isSettingsVisible().observe(viewLifecycleOwner) { showingSettings ->
      if (!showingSettings) {
        // Only a false value navigates up; a true value leaves the screen in place.
        NavHostFragment.findNavController(this).navigateUp()
      }
    }
  }

  private fun setupBackHandling() {
    // Registered with viewLifecycleOwner, so the callback is removed when the view is destroyed
    // rather than piling up when the view is re-created.
    requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
              override fun handleOnBackPressed() {
                handleBackNavigation()
              }
            }
    )
  }

  /**
   * The refresh is requested before hiding, because hiding triggers the navigate-up observer.
   */
  private fun handleBackNavigation() {
    viewModel.refreshConsentState()
    viewModel.hideSettings()
  }

  fun showSourceDialog() {
    childFragmentManager.showViaWebView(
            viewModel.config.sourceUrl(),
            ResourceIds2.sourceTitle
    )
  }

  fun showInfoDialog() {
    childFragmentManager.showViaWebView(
            viewModel.config.infoUrl(),
            ResourceIds2.infoTitle
    )
  }

  override fun onStart() {
    super.onStart()

    // Log the display with its source unless the shared state says it was already logged
    if (!sessionViewModel.isConfigChanging) {
      val clickSource = navArgs.source
      viewModel.logSettingsDisplayed(clickSource)
    }
  }
}
