/*
 * Shows the list of switchable services in a ListPanelBinding layout and restarts the app for a
 * newly chosen city. The base fragment drives it through these hooks: the binding inflater, view
 * setup that wires the view model and recycler view, and the latest known location.
 */
package via.driver.switchService

import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.zenvatra.CityUiData
import app.common.LocationData
import app.intents.ServiceLauncher
import app.intents.WebNavigator
import app.ui.binding.ListPanelBinding
import via.driver.general.AppContext
import via.driver.general.ViaDriverApp
import via.driver.v2.settings.SwitchServiceSelectionBaseFragment

class SwitchServiceSelectionFragment :
    SwitchServiceSelectionBaseFragment<ListPanelBinding>() {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> ListPanelBinding
        get() = ListPanelBinding::inflate

    override fun setupViews(savedInstanceState: Bundle?) {
        binding.setModel(viewModel)
        setupRecyclerView(binding.recyclerView)
    }

    override fun getCurrentLocation(): Location? {
        // Null when no location update is available yet.
        return ViaDriverApp.getLocationSource().locationData.value?.location
    }

    override fun onCitySwitched(city: CityUiData) {
        // Clears the stored city, opens the launch activity with the chosen city id, stops the
        // heartbeat service, then finishes this activity.
        AppContext.getApp().resetCity()
        WebNavigator.openLaunchActivityWithFlag(requireActivity(), city.cityId, false)
        ServiceLauncher.stopHeartbeat(requireActivity())
        requireActivity().finish()
    }

    companion object
}
