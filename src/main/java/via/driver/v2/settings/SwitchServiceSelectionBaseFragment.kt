/*
 * An abstract fragment that shows a list of cities from a SwitchServiceViewModel and lets the
 * driver confirm a switch to one of them. Subclasses call setupRecyclerView once their view
 * exists: it attaches the list adapter, registers observers tied to the view lifecycle, and asks
 * the view model to load cities for the location that getCurrentLocation supplies. A city
 * selection from the view model opens a confirmation alert, and confirming it records a tap and
 * hands the city to the subclass's onCitySwitched. A load error opens a dialog that can reload the
 * cities or open wireless settings. Both dialogs are kept in fields so onDestroy can dismiss them.
 */
package via.driver.v2.settings

import android.content.DialogInterface
import android.location.Location
import androidx.appcompat.app.AlertDialog
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.zenvatra.CityConfigRepository
import app.zenvatra.CityListAdapter
import app.zenvatra.CityUiData
import app.zenvatra.SwitchServiceViewModel
import app.storage.buildResourceDialog
import app.storage.createAlertDialog
import app.intents.SystemIntents
import res.StringRes
import app.res.StyleRes
import com.afollestad.materialdialogs.MaterialDialog
import via.driver.general.ViaDriverApp
import via.driver.v2.BaseFragment

abstract class SwitchServiceSelectionBaseFragment<Binding : ViewDataBinding> : BaseFragment<Binding>() {

  /**
   * Built on first access by a factory that creates the repository from the app network manager's
   * city config service, so the first access must come while the fragment is attached.
   */
  protected val viewModel: SwitchServiceViewModel by lazy {
    ViewModelProviders.of(
      this,
      object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
          val cityConfigService = ViaDriverApp.getNetworkManager().cityConfig()
          val repository = CityConfigRepository(cityConfigService)
          // The factory ignores modelClass and always builds a SwitchServiceViewModel, so the cast
          // holds only for this get call.
          @Suppress("UNCHECKED_CAST")
          return SwitchServiceViewModel(repository) as T
        }
      }
    ).get(SwitchServiceViewModel::class.java)
  }

  private var adapter: CityListAdapter? = null
  private var dialog: MaterialDialog? = null
  private var alertDialog: AlertDialog? = null

  abstract fun onCitySwitched(city: CityUiData)

  override fun onDestroy() {
    super.onDestroy()
    dialog?.dismiss()
    alertDialog?.dismiss()
  }

  /**
   * The fragment can outlive its view, so the adapter tied to the old list is dropped here, and
   * the observers' adapter?. calls then do nothing.
   */
  override fun onDestroyView() {
    super.onDestroyView()
    adapter = null
  }

  protected abstract fun getCurrentLocation(): Location?

  protected fun setupRecyclerView(recyclerView: RecyclerView) {
    // Taps on a row go to the view model's listener, which reports the choice back through
    // selectedCityEvent.
    adapter = CityListAdapter(viewModel.createCitySelectListener())
    recyclerView.setHasFixedSize(true)
    recyclerView.addItemDecoration(DividerItemDecoration(requireActivity(), RecyclerView.VERTICAL))
    recyclerView.adapter = adapter
    observeViewModel()
    updateLocation()
  }

  private fun updateLocation() {
    viewModel.loadCities(getCurrentLocation())
  }

  /**
   * Each observer is bound to viewLifecycleOwner, so it is removed when the view is destroyed and
   * is added again on the next setupRecyclerView call.
   */
  private fun observeViewModel() = with(viewModel) {
    cityItems.observe(viewLifecycleOwner) { adapter?.submitList(it) }

    // Any emission, whatever its value, triggers a back press.
    popupVisible.observe(viewLifecycleOwner) { requireActivity().onBackPressed() }

    selectedCityEvent.observe(viewLifecycleOwner) { city ->
      confirmZenvaTra(city)
    }

    errorEvent.observe(viewLifecycleOwner) {
      showSettingsDialog()
    }
  }

  /**
   * The returned dialog is stored so onDestroy can dismiss it if it is still showing.
   */
  private fun showSettingsDialog() {
    dialog = buildResourceDialog(
      requireActivity(),
      0,
      StringRes.citiesLoadError,
      StringRes.retry,
      0,
      { _, _ -> onSettingsClicked() },
      StringRes.settings,
      0,
      { _, _ -> onSettingsCancelled() }
    )
    dialog?.show()
  }

  private fun onSettingsClicked() {
    updateLocation()
  }

  private fun onSettingsCancelled() {
    SystemIntents.openWirelessSettings(context)
  }

  private fun confirmZenvaTra(city: CityUiData) {
    // For a city named X this gives the warning text, a line break, then "X ?".
    val warning = "${getString(StringRes.switchServiceWarning)}\n${city.cityName} ?"
    val positiveText = getString(StringRes.switchService)
    val negativeText = getString(StringRes.cancel)
    val titleText = getString(StringRes.switchService)

    alertDialog = createAlertDialog(
      requireActivity(),
      StyleRes.alertDialog,
      titleText,
      warning,
      positiveText,
      negativeText,
      null,
      { dialog, _ -> onSwitchConfirmed(city, dialog) },
      { dialog, _ -> onSwitchCancelled(city, dialog) },
      null
    )
  }

  private fun onSwitchConfirmed(city: CityUiData, dialog: DialogInterface) {
    // Sends the lower-cased source "settings" and the city id as an Int, then leaves the rest of
    // the switch to the subclass.
    viewModel.trackSwitchTapped("SETTINGS".lowercase(), city.cityId.toInt())
    onCitySwitched(city)
  }

  private fun onSwitchCancelled(city: CityUiData, dialog: DialogInterface) {
    viewModel.trackCancelTapped("SETTINGS".lowercase(), city.cityId.toInt())
    dialog.dismiss()
  }
}
