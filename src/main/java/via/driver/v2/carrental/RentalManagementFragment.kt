/*
 * Runs the car-rental management screen. It binds activity-scoped view models to the layout, then
 * turns their LiveData events into navigation, web pages, bottom sheets and a shift-error dialog.
 * Starting a shift takes a fixed path: startShiftEvent stores a pending shift and asks for a
 * location check, and startShift runs only once locationEnabled reports true. A shift error stops
 * the start progress and opens a dialog. Dismissing that dialog clears the error, and the
 * resulting null error closes any dialog still held. Most navigation and observer steps are open,
 * so a subclass can replace them.
 */
package via.driver.v2.carrental

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import com.squareup.picasso.Callback
import emergency.EmergencyButtonViewModel
import app.navigation.route.NavigationUtils
import app.rental.RentalScreen
import app.rental.StartShiftData
import app.sheets.ActivityShiftViewModel
import app.sheets.showEndRentalChecklist
import app.sheets.showRentalTermsAndConditionsWebScreen
import app.storage.createCustomViewDialog
import app.storage.ImageUtils
import via.driver.R
import app.ui.binding.CarRentalBinding16
import app.ui.binding.ShiftBinding6
import via.driver.general.ViaDriverApp
import via.driver.v2.location.LocationViewModel
import via.driver.v2.menu.MapSupportViewModelV2
import via.driver.v2.shift.ShiftViewModel
import app.webview.prepareWebViewParams

open class RentalManagementFragment : Hilt_RentalManagementFragment<CarRentalBinding16>() {

    /**
     * Every activityViewModels model here belongs to the activity, so its state outlives this
     * fragment's view and is shared with other fragments of the same activity.
     */
    protected val carRentalViewModel by activityViewModels<via.driver.v2.carrental.CarRentalViewModel>()
    protected open val shiftViewModel by activityViewModels<via.driver.v2.shift.ShiftViewModel>()
    private val mapSupportViewModel by activityViewModels<via.driver.v2.menu.MapSupportViewModelV2>()

    /**
     * The custom factory builds EmergencyButtonViewModel with no arguments. The provider stores it
     * in the activity's store, so it is created on first use and the same instance is returned
     * afterwards. It is bound to the layout as its state.
     */
    protected val rentalViewModel: EmergencyButtonViewModel by lazy {
        ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = EmergencyButtonViewModel() as T
        }).get(EmergencyButtonViewModel::class.java)
    }

    /**
     * It is lazy so that requireActivity is called only after the fragment is attached. It is read
     * only for isConfigChanging when the view is destroyed.
     */
    private val activityViewModel: ActivityShiftViewModel by lazy {
        ViewModelProvider(requireActivity()).get(ActivityShiftViewModel::class.java)
    }

    protected val locationViewModel by activityViewModels<via.driver.v2.location.LocationViewModel>()

    /**
     * Holds the shift-error dialog while it is open; dismissDialog dismisses it and sets this back
     * to null.
     */
    protected var dialog: AlertDialog? = null

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> CarRentalBinding16
        get() = CarRentalBinding16::inflate

    override fun setupViews(savedInstanceState: Bundle?) {
        carRentalViewModel.clearLeaveInspectionDialog()
        setupObservers()
        binding.setViewModel(carRentalViewModel)
        bindMapViewModel()
        binding.setState(rentalViewModel)
        // This runs last, after the observers and bindings are in place. onDestroyView pairs it
        // with onRentalManagementHidden.
        carRentalViewModel.onRentalManagementShown()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A configuration change such as rotation destroys and recreates the view. Skipping the
        // hidden call in that case keeps the rental model from treating a rotation as leaving the
        // screen.
        if (!activityViewModel.isConfigChanging) {
            carRentalViewModel.onRentalManagementHidden()
        }
    }

    open fun bindMapViewModel() {
        binding.setPricing(mapSupportViewModel)
    }

    /**
     * This is an open hook. The base version opens the ViaCal web page when goToViaCalTrigger
     * fires.
     */
    protected open fun observeFinishEvent() {
        carRentalViewModel.goToViaCalTrigger.observe(viewLifecycleOwner) { openCalendar() }
    }

    protected open fun setupObservers() {
        carRentalViewModel.backTrigger.observe(viewLifecycleOwner) { goBack() }
        carRentalViewModel.openUrlEvent.observe(viewLifecycleOwner) { url -> navigateToWebPage(url) }
        // Only a true value acts. It marks the return as started and reloads shifts, then asks the
        // model to clear the finished flag so the event is handled once.
        carRentalViewModel.rentalFinished().observe(viewLifecycleOwner) {
            if (it) {
                carRentalViewModel.setReturnStarted(true)
                shiftViewModel.reloadShifts()
                carRentalViewModel.clearRentalFinished()
            }
        }
        carRentalViewModel.refreshTrigger.observe(viewLifecycleOwner) { shiftViewModel.reloadShifts() }
        // Null vehicle data is ignored. An empty image URL and a Picasso load error both report
        // setLoadingSuccessful(false); only a successful load into the header icon reports true.
        carRentalViewModel.vehicleUiData.observe(viewLifecycleOwner) { carTerms ->
            carTerms?.let {
                if (it.imageUrl().isNotEmpty()) {
                    ImageUtils.loadImageWithCallback(it.imageUrl(), binding.headerView.iconView, null, object : Callback {
                        override fun onSuccess() {
                            carRentalViewModel.setLoadingSuccessful(true)
                        }

                        override fun onError(e: Exception) {
                            carRentalViewModel.setLoadingSuccessful(false)
                        }
                    })
                } else {
                    carRentalViewModel.setLoadingSuccessful(false)
                }
            }
        }

        // onScreenRequested clears the requested screen before navigating, so the same request is
        // not acted on again.
        carRentalViewModel.screenStateLiveData.observe(viewLifecycleOwner) { screen -> screen?.let { onScreenRequested(it) } }
        carRentalViewModel.goToDayPlan.observe(viewLifecycleOwner) { isVisible ->
            if (isVisible == true) { navigateToDayPlan() }
        }
        observeFinishEvent()
        carRentalViewModel.startShiftEvent.observe(viewLifecycleOwner) { applyShiftData(it) }
        carRentalViewModel.startInspectionTrigger.observe(viewLifecycleOwner) { onExitRequested() }
        carRentalViewModel.shiftStartedTrigger.observe(viewLifecycleOwner) { navigateToMapFragment() }
        // A non-null error stops the start-shift progress and shows the dialog. A null error, for
        // example after the dialog's dismiss listener calls dismissError, closes any open dialog.
        shiftViewModel.errorState.observe(viewLifecycleOwner) { error ->
            if (error != null) {
                carRentalViewModel.stopStartShiftProgress()
                showShiftDialog()
            } else dismissDialog()
        }
        // The dialog is dismissed whether or not a retry is started.
        shiftViewModel.retryState.observe(viewLifecycleOwner) { shouldRetry ->
            if (shouldRetry) shiftViewModel.startShift()
            dismissDialog()
        }
        shiftViewModel.startShiftNavigation.observe(viewLifecycleOwner) { carRentalViewModel.setStartShiftInProgress(it.isInProgress) }
        // This is where a pending shift actually starts, once applyShiftData's location check
        // reports enabled. The feature toggle is cleared afterwards. False or null values do
        // nothing.
        locationViewModel.locationEnabled.observe(viewLifecycleOwner) {
            if (it == true) {
                shiftViewModel.startShift()
                locationViewModel.clearFeatureToggle()
            }
        }
        observeDialogState()
    }

    /**
     * Each navigate method looks up the activity's navHostFragment controller and does nothing
     * when the fragment has no activity.
     */
    protected open fun navigateToDayPlan() {
        activity?.let {
            val navController = Navigation.findNavController(it, R.id.navHostFragment)
            NavigationUtils.navigateSafely(
                navController,
                via.driver.v2.carrental.RentalManagementFragmentDirections.rentalManagementFragmentToDayPlanFragment()
            )
        }
    }



    protected open fun observeDialogState() {
        carRentalViewModel.showEndRentalChecklist.observe(viewLifecycleOwner) { shouldShow ->
            if (shouldShow) childFragmentManager.showEndRentalChecklist()
        }
    }



    protected open fun navigateToDriverAttestations() {
        activity?.let {
            val navController = Navigation.findNavController(it, R.id.navHostFragment)
            NavigationUtils.navigateSafely(
                navController,
                via.driver.v2.carrental.RentalManagementFragmentDirections.rentalManagementFragmentToDriverAttestationFragment()
            )
        }
    }

    protected open fun navigateToActiveRental() {
        activity?.let {
            val navController = Navigation.findNavController(it, R.id.navHostFragment)
            NavigationUtils.navigateSafely(
                navController,
                via.driver.v2.carrental.RentalManagementFragmentDirections.rentalManagementFragmentToActiveRentalFragment()
            )
        }
    }

    /**
     * An empty URL opens nothing.
     */
    protected open fun navigateToWebPage(url: String) {
        if (url.isNotEmpty()) {
            childFragmentManager.showRentalTermsAndConditionsWebScreen(url)
        }
    }

    protected open fun navigateToVehicleInspection() {
        activity?.let {
            val navController = Navigation.findNavController(it, R.id.navHostFragment)
            NavigationUtils.navigateSafely(
                navController,
                via.driver.v2.carrental.RentalManagementFragmentDirections.rentalManagementFragmentToVehicleInspectionFragment()
            )
        }
    }

    /**
     * The pending shift is stored before the location check. That way, when locationEnabled turns
     * true and startShift runs, shiftViewModel already holds the shift id, plate number and type.
     */
    protected open fun applyShiftData(shiftData: StartShiftData) {
        shiftViewModel.setPendingShift(shiftData.shiftId, shiftData.plateNumber, shiftData.shiftType)
        locationViewModel.checkLocationState()
    }

    protected open fun goBack() {
        activity?.let {
            val navController = Navigation.findNavController(it, R.id.navHostFragment)
            navController.navigateUp()
        }
    }

    protected open fun navigateToMapFragment() {
        activity?.let {
            val navController = Navigation.findNavController(it, R.id.navHostFragment)
            val action = via.driver.v2.carrental.RentalManagementFragmentDirections.rentalManagementFragmentToMapV2Fragment()
            NavigationUtils.navigateSafely(navController, action)
        }
    }

    protected fun dismissDialog() { dialog?.dismiss(); dialog = null }

    /**
     * The two branches cover both cases: when the day plan has been shown, exit goes to the day
     * plan; otherwise it goes to the map.
     */
    private fun onExitRequested() {
        val isDayPlanHidden = !carRentalViewModel.isDayPlanShown
        
        when {
            isDayPlanHidden -> navigateToMapFragment()
            !isDayPlanHidden -> navigateToDayPlan()
        }
    }

    private fun onScreenRequested(screen: RentalScreen) {
        carRentalViewModel.clearScreen()
        // Only the vehicle inspection, driver attestations and active rental screens navigate; any
        // other RentalScreen is ignored after being cleared.
        when (screen) {
            RentalScreen.VEHICLE_INSPECTION -> navigateToVehicleInspection()
            RentalScreen.DRIVER_ATTESTATIONS -> navigateToDriverAttestations()
            RentalScreen.ACTIVE_RENTAL -> navigateToActiveRental()
            else -> Unit
        }
    }

    private fun openCalendar() {
        // The URL comes from the ViaCal feature config. The navigation flag and toolbar colour
        // come from the generic "other" web-page settings.
        val url = ViaDriverApp.getConfigStore().getConfig().features.viaCal.webPageLink
        val nav = ViaDriverApp.getConfigStore().getConfig().features.webPages.other
        openWebViewScreen(
            screenNameId = R.string.via_cal,
            isNavigationEnabled = nav.navigation,
            toolbarBgColor = nav.getTopBarColor(),
            url = url,
            parameters = prepareWebViewParams(navigation = nav.navigation)
        )
    }

    private fun openWebViewScreen(
        screenNameId: Int = 0, isIgnoreSslError: Boolean = false, isNavigationEnabled: Boolean = false,
        isExitOnBack: Boolean = false, toolbarBgColor: Int = 0, isAutoRefreshEnabled: Boolean = false,
        autoRefreshDelay: Int = Int.MAX_VALUE, isOnlyCameraAllowed: Boolean = false, url: String,
        parameters: HashMap<String, String>? = null
    ) {
        // A blank or empty URL cancels the navigation. The arguments below are passed
        // positionally, so their order must match the generated directions method.
        if (url.isBlank()) return
        val action = RentalManagementFragmentDirections.rentalManagementFragmentToViaWebViewFragment(
            url, isIgnoreSslError, isExitOnBack, toolbarBgColor, isAutoRefreshEnabled,
            autoRefreshDelay, isOnlyCameraAllowed, parameters, screenNameId, isNavigationEnabled
        )
        // Without an activity there is no controller and nothing happens.
        val navController = getActivity()?.let { Navigation.findNavController(it, R.id.navHostFragment) }
        navController?.let { NavigationUtils.navigateSafely(it, action) }
    }

    private fun showShiftDialog() {
        // The dialog layout is bound to the same shiftViewModel, so it shows the current error
        // state.
        val binding = ShiftBinding6.inflate(layoutInflater).apply {
            setViewModel(this@RentalManagementFragment.shiftViewModel)
            lifecycleOwner = this@RentalManagementFragment
        }
        // createCustomViewDialog may return null, in which case dialog stays null and
        // dismissDialog has nothing to close. On dismiss, dismissError clears the error, which
        // sends errorState back through its observer.
        dialog = createCustomViewDialog(
            requireActivity(),
            binding.root,
            R.dimen.dialog_margin
        )?.apply { setOnDismissListener { shiftViewModel.dismissError() } }
    }

    companion object
}
