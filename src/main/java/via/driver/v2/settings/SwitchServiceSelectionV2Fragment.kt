/*
 * A Hilt-injected fragment that inflates a progress-and-list layout and reads the location from a
 * LocationViewModel shared with its activity. When a switch is confirmed, it resets the app's
 * city, opens the launch activity for the new city id and finishes the current activity.
 */
package via.driver.v2.settings

import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.zenvatra.CityUiData
import dagger.hilt.android.AndroidEntryPoint
import app.intents.WebNavigator
import app.ui.binding.ProgressRecyclerBinding
import via.driver.general.AppContext
import via.driver.v2.location.LocationViewModel

@AndroidEntryPoint
class SwitchServiceSelectionV2Fragment :
  Hilt_SwitchServiceSelectionV2Fragment<ProgressRecyclerBinding>() {
  /**
   * Scoped to the activity, so the value is whatever location it last received, and null before
   * any has arrived.
   */
  private val locationViewModel: LocationViewModel by activityViewModels()

  companion object {
    fun newInstance(): SwitchServiceSelectionV2Fragment {
      return SwitchServiceSelectionV2Fragment()
    }
  }

  override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> ProgressRecyclerBinding
    get() = ProgressRecyclerBinding::inflate

  override fun setupViews(savedInstanceState: Bundle?) {
    // The base viewModel is handed to the layout binding before the list is set up and the city
    // load starts.
    binding.setViewModel(viewModel)
    setupRecyclerView(binding.itemList)
  }

  override fun getCurrentLocation(): Location? {
    return locationViewModel.location.value
  }

  override fun onCitySwitched(city: CityUiData) {
    val activity = requireActivity()
    // The stored city is reset before the launch activity is opened with the new id, and the
    // current activity is then finished.
    AppContext.getApp().resetCity()
    WebNavigator.openLaunchActivityWithFlag(activity, city.cityId, false)
    requireActivity().finish()
  }
}
