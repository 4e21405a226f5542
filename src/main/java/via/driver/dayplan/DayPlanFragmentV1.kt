/*
 * Shows the driver's day plan as a list and routes everything the user or the view models produce
 * on it to navigation, dialogs or calls on other view models. Every view model is fetched from the
 * activity's store, so state is shared with other screens hosted by the same activity and outlives
 * this fragment's view. setupViews calls initialize, which builds the adapter, binds four view
 * models to the layout, registers all LiveData observers against the view lifecycle and then tells
 * the day plan and car rental view models the screen is shown. onDestroyView reverses that: it
 * notifies both view models, drops the adapter and closes any open dialog. onStart/onStop toggle
 * the location tracker's visibility, and onResume/onPause drive the map controller.
 */
package via.driver.dayplan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.DayPlanBinding
import app.storage.createLayoutDialog
import emergency.EmergencyButtonViewModel
import app.intents.WebNavigator
import app.menu.ui.MenuConfig
import app.menu.ui.MenuScreen
import app.extensions.navigateToAction
import app.rental.RentalScreen
import app.res.ResourceIds2
import dayplan.HeartbeatViewModelV1
import app.core.LandscapeMapState
import app.core.OptionsViewModel
import app.core.PlateViewModel
import app.sheets.showEndRentalConfirmation
import app.shift.ShiftViewModel2
import timber.log.Timber
import via.driver.menu.v3.MenuViewModelV1
import via.driver.model.driver.ShiftStatus
import via.driver.network.BaseError
import via.driver.ui.viewmodel.MapSupportViewModel
import via.driver.ui.fragment.auth.AuthNetworkSource
import via.driver.v2.carrental.CarRentalViewModel
import via.driver.v2.dayplan.DayPlanAdapter

/**
 * Hilt injects the fragment through the generated base class, which takes the binding type that
 * bindingInflater below produces.
 */
@AndroidEntryPoint
class DayPlanFragmentV1 : Hilt_DayPlanFragmentV1<DayPlanBinding>() {

    /**
     * Owner is the activity, so any other fragment that requests DayPlanViewModelV1 the same way
     * gets this same instance.
     */
    private val dayPlanViewModel by viewModels<DayPlanViewModelV1>(
        ownerProducer = { requireActivity() }
    )

    /**
     * The factory runs only when the activity's store has no MenuViewModelV1 yet; otherwise the
     * stored instance is returned and this MenuConfig is never used. lazy defers requireActivity
     * until first access, which must come after the fragment is attached.
     */
    private val menuViewModel by lazy {
        ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return MenuViewModelV1(requireActivity().application, MenuConfig()) as T
            }
        }).get(MenuViewModelV1::class.java)
    }

    /**
     * Same lazy, activity-scoped factory pattern as menuViewModel, so the application is only
     * passed in on first creation.
     */
    private val mapSupportViewModel by lazy {
        ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return MapSupportViewModel(requireActivity().application) as T
            }
        }).get(MapSupportViewModel::class.java)
    }

    /**
     * Activity-scoped like dayPlanViewModel, so the fetchShifts calls made here act on the same
     * instance other screens observe.
     */
    private val shiftViewModel: ShiftViewModelV1 by viewModels({ requireActivity() })
    /**
     * Whichever caller first creates PlateViewModel in this activity decides its constructor
     * argument; later lookups reuse that instance.
     */
    private val vehicleViewModel by lazy {
        ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return PlateViewModel("") as T
            }
        }).get(PlateViewModel::class.java)
    }

    /**
     * No factory is given, so the activity's default factory builds ShiftViewModel2 and no
     * arguments are passed from here.
     */
    private val tripViewModel by lazy {
        ViewModelProvider(requireActivity()).get(ShiftViewModel2::class.java)
    }
    /**
     * A new AuthNetworkSource is built only if the activity does not already hold a
     * HeartbeatViewModelV1.
     */
    private val sessionViewModel by lazy {
        ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return HeartbeatViewModelV1(AuthNetworkSource()) as T
            }
        }).get(HeartbeatViewModelV1::class.java)
    }
    private val mapController by lazy {
        ViewModelProvider(requireActivity()).get(LandscapeMapState::class.java)
    }
    private val carRentalViewModel: CarRentalViewModel by viewModels({ requireActivity() })
    private val locationTracker by lazy {
        ViewModelProvider(requireActivity()).get(OptionsViewModel::class.java)
    }
    /**
     * Bound to the layout as its nav model in bindViewModels; nothing else here reads it.
     */
    private val listViewModel by lazy {
        ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return EmergencyButtonViewModel() as T
            }
        }).get(EmergencyButtonViewModel::class.java)
    }

    /**
     * Created in initialize and set back to null in onDestroyView; the list observer reaches it
     * through ?., so a null adapter simply ignores a list.
     */
    private var dayPlanAdapter: DayPlanAdapter? = null
    /**
     * Holds at most one dialog: showDialog closes the previous one before assigning, and
     * onDestroyView clears it so no dialog outlives the view.
     */
    private var activeDialog: AlertDialog? = null

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DayPlanBinding
        get() = DayPlanBinding::inflate

    /**
     * The only setup hook used; all wiring of this screen starts from here.
     */
    override fun setupViews(savedInstanceState: Bundle?) {
        initialize()
    }

    override fun onStart() {
        super.onStart()
        // Visible only between onStart and onStop, matching the fragment's own visibility.
        locationTracker.setVisible(true)
    }

    override fun onStop() {
        super.onStop()
        locationTracker.setVisible(false)
    }

    override fun onResume() {
        super.onResume()
        // Paired with pause in onPause, so the map controller runs only while the fragment is
        // resumed.
        mapController.resume()
        mapController.refreshIfLandscape()
    }

    override fun onPause() {
        super.onPause()
        mapController.pause()
        mapController.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Counterparts of onScreenStart and onDayPlanShown called at the end of initialize.
        dayPlanViewModel.onScreenPaused(false)
        mapController.clearPrimaryEvent()
        carRentalViewModel.onDayPlanHidden()
        dayPlanAdapter = null
        dismissDialog()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs before the base class handles the new view.
        mapController.clearSecondaryEvent()
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Order matters: the adapter must exist before observeViewModels, whose list observer submits
     * to it, and before setupRecyclerView attaches it.
     */
    private fun initialize() {
        // Set before the fetch is started rather than after it.
        shiftViewModel.setAutoNavigate(false)
        shiftViewModel.fetchShifts()
        // Callbacks come from dayPlanViewModel, so taps on items go back into that view model,
        // which then emits the click, rental and refresh events observed in observeViewModels.
        dayPlanAdapter = DayPlanAdapter(dayPlanViewModel.getDayPlanCallbacks())
        bindViewModels()
        selectDayPlanTab()
        observeViewModels()
        setupRecyclerView()
        // Called only after every observer is registered and the list is attached.
        dayPlanViewModel.onScreenStart()
        carRentalViewModel.onDayPlanShown()
    }

    private fun bindViewModels() {
        // Reading the lazy properties here creates the view models before the binding block runs.
        val menuViewModel1 = menuViewModel
        val mapSupportViewModel1 = mapSupportViewModel
        binding.apply {
            setDayPlanViewModel(this@DayPlanFragmentV1.dayPlanViewModel)
            setMenuViewModel(menuViewModel1)
            setViewModel(mapSupportViewModel1)
            setNavModel(listViewModel)
        }
    }

    private fun selectDayPlanTab() {
        val menuViewModel2 = menuViewModel
        menuViewModel2.setCurrentMenuScreen(MenuScreen.DAY_PLAN)
    }

    private fun setupRecyclerView() {
        val recyclerView = binding.recyclerView
        recyclerView.adapter = dayPlanAdapter
        // The list's own size does not change with its contents, so item updates skip a full
        // relayout.
        recyclerView.setHasFixedSize(true)

        val animator = recyclerView.itemAnimator
        if (animator != null) {
            // With a zero change duration, updated rows redraw at once instead of cross-fading; a
            // missing animator is left alone.
            animator.changeDuration = 0L
        }

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // canScrollVertically(-1) asks whether the list can still move up; with the first
                // row fully shown it returns false, so isScrolledToTop becomes true.
                val isScrolledToTop = !recyclerView.canScrollVertically(-1)
                dayPlanViewModel.setAtTopPosition(isScrolledToTop)
            }
        })
    }

    private fun observeViewModels() {
        val dayPlanViewModel1 = dayPlanViewModel

        // Null lists are skipped. The commit callback runs only once the adapter has applied the
        // new list, and only then is onScreenDisposed called.
        dayPlanViewModel1.DayPlanItems.observe(getViewLifecycleOwner()) { newList ->
            if (newList != null) {
                dayPlanAdapter?.submitList(newList) {
                    dayPlanViewModel.onScreenDisposed()
                }
            }
        }

        dayPlanViewModel1.getShiftClickEvents().observe(getViewLifecycleOwner()) { shift ->
            onShiftSelected(shift)
        }

        dayPlanViewModel1.getCloseEvent().observe(getViewLifecycleOwner()) {
            carRentalViewModel.callGetRental(false)
        }

        // A non-null id is handed to startActiveShift, which sets it as the van name and then
        // fires the end shift event.
        dayPlanViewModel1.EndShiftIdState.observe(getViewLifecycleOwner()) { updatedIds ->
            if (updatedIds != null) {
                startActiveShift(updatedIds)
            }
        }

        dayPlanViewModel1.getReserveEvent().observe(getViewLifecycleOwner()) {
            openAppSettings()
        }

        dayPlanViewModel1.getBackEvent().observe(getViewLifecycleOwner()) {
            dismissDayPlan()
        }

        val dayPlanViewModel2 = dayPlanViewModel
        val tripViewModel1 = tripViewModel
        // Both van status sources, this one and getVanStatus below, feed the same
        // updateShiftOnTrip call with the shift id and its progress flag.
        tripViewModel1.getVanStatusLive().observe(getViewLifecycleOwner()) { status ->
            dayPlanViewModel2.updateShiftOnTrip(status.shiftId, status.isInProgress)
        }
        dayPlanViewModel1.getManualRefreshEvent().observe(getViewLifecycleOwner()) {
            refreshShiftData()
        }
        dayPlanViewModel1.getRentalDetailEvent().observe(getViewLifecycleOwner()) {
            carRentalViewModel.onStartRentalClick(it)
        }

        dayPlanViewModel1.getRentalClickEvent().observe(getViewLifecycleOwner()) {
            carRentalViewModel.onEndRentalClick(it)
        }

        val vehicleViewModel1 = vehicleViewModel

        // The result is cleared before it is handled, so when a new observer attaches the same
        // stored result is not handled again. Success sends a heartbeat; failure reloads the list
        // items and shows the error as a dialog.
        vehicleViewModel1.getPlateResult().observe(getViewLifecycleOwner()) { result ->
            if (result != null) {
                vehicleViewModel.clearPlateResult()
                if (result.isSuccessful) {
                    stopSessionTracking()
                } else {
                    dayPlanViewModel.refreshDayPlanItems()
                    showError(result.getError())
                }
            }
        }
        val tripViewModel2 = tripViewModel

        tripViewModel2.getShiftStartedEvent().observe(getViewLifecycleOwner()) {
            goToHome()
        }
        val dayPlanViewModel3 = dayPlanViewModel

        tripViewModel2.getVanStatus().observe(getViewLifecycleOwner()) { status ->
            dayPlanViewModel3.updateShiftOnTrip(status.shiftId, status.isInProgress)
        }

        val shiftViewModel1 = shiftViewModel

        // Both the whole response and its data field are forwarded: the day plan view model gets
        // the response, the car rental view model gets the data with false.
        shiftViewModel1.shiftStatusEvent.observe(getViewLifecycleOwner()) { shiftData ->
            val apiResponseData = shiftData.data
            dayPlanViewModel.applyAvailableShiftData(shiftData)
            carRentalViewModel.onAvailableShiftsReceived(apiResponseData, false)
        }

        shiftViewModel1.shiftStatusUpdates.observe(getViewLifecycleOwner()) { shift ->
            shift?.let(menuViewModel::updateShiftStatus)
        }

        // Only a true value acts; acknowledging it with onAvailableShiftsErrorShown follows the
        // load-error notice.
        shiftViewModel1.availableShiftsErrorState.observe(getViewLifecycleOwner()) { isLoading ->
            if (isLoading) {
                dayPlanViewModel.onShiftsLoadError()
                shiftViewModel1.onAvailableShiftsErrorShown()
            }
        }

        // The plate goes through handlePlate to vehicleViewModel.setPlate, whose outcome comes
        // back through the plate result observer above.
        shiftViewModel1.unavailableShiftsLiveData.observe(getViewLifecycleOwner()) { error ->
            handlePlate(error.shiftStatusUIData.licensePlate)
        }

        shiftViewModel1.shiftStatusUpdates.observe(getViewLifecycleOwner()) { shift ->
            shift?.let(menuViewModel::updateShiftStatus)
        }

        // ON with an active shift shows the start shift prompt, ON without one goes home, and
        // every other status, null included, calls stopShift. The menu gets the status in all
        // three cases.
        sessionViewModel.shiftStatus.observe(getViewLifecycleOwner()) {
            if (it == ShiftStatus.ON && tripViewModel.isShiftActive()) {
                showStartShiftPrompt()
            } else if (it == ShiftStatus.ON) {
                goToHome()
            } else {
                stopShift()
            }

            menuViewModel.updateShiftStatus(it)
        }

        // The event's value is not read; any emission calls stopShift.
        sessionViewModel.events.observe(getViewLifecycleOwner()) {
            stopShift()
        }

        val carRental = carRentalViewModel

        // The screen is cleared before navigating so the stored value does not trigger the same
        // navigation again; screens outside these four do nothing.
        carRental.screenStateLiveData.observe(getViewLifecycleOwner()) { screen ->
            if (screen != null) {
                carRental.clearScreen()
                when (screen) {
                    RentalScreen.ACTIVE_RENTAL -> navigateToActiveRental()
                    RentalScreen.DRIVER_ATTESTATIONS -> navigateToDriverAttestations()
                    RentalScreen.VEHICLE_INSPECTION -> navigateToVehicleInspection()
                    RentalScreen.RENTAL_MANAGEMENT -> navigateToRentalManagement()
                    else -> {}
                }
            }
        }

        carRental.isStartShiftInProgress.observe(getViewLifecycleOwner()) {
            if (it != null) {
                // The shift id comes from the current rental UI data and is null when there is
                // none.
                dayPlanViewModel.updateShiftOnTrip(carRental.rentalUiData.value?.shiftId, it)
            }
        }
        carRental.showEndRentalReminder.observe(getViewLifecycleOwner()) {
            if (it) {
                childFragmentManager.showEndRentalConfirmation()
            }
        }
        carRental.plateStringLiveData.observe(getViewLifecycleOwner()) {
            if (it != null) {
                // A plate here marks the shift end break true; the ended and failed events below
                // pass false.
                dayPlanViewModel.updateShiftEndBreak(it, true)
            }
        }
        carRental.rentalEndedEvent.observe(getViewLifecycleOwner()) { plateResult ->
            shiftViewModel1.fetchShifts()
            if (plateResult != null) {
                dayPlanViewModel.updateShiftEndBreak(plateResult, false)
            }
        }

        carRental.endRentalFailedEvent.observe(getViewLifecycleOwner()) {
            if (it != null) {
                dayPlanViewModel.updateShiftEndBreak(it, false)
            }
        }

        val locationTracker1 = locationTracker

        locationTracker1.getPrimaryEvent().observe(getViewLifecycleOwner()) {
            // Any primary event opens the rental loading screen with the loading flag on.
            showLoading(true)
        }
    }

    private fun navigateToActiveRental() {
        navigateToAction(DayPlanFragmentDirections.actionToMain())
    }

    private fun navigateToDriverAttestations() {
        navigateToAction(DayPlanFragmentDirections.actionToRentals())
    }

    private fun navigateToSetupFlow() {
        navigateToAction(DayPlanFragmentDirections.actionToShifts())
    }

    private fun navigateToRentalManagement() {
        navigateToAction(DayPlanFragmentDirections.actionToSettings())
    }

    private fun showLoading(showLoadingUi: Boolean) {
        carRentalViewModel.setShowLoadingUi(showLoadingUi)
        // The same flag is stored on the car rental view model and passed to the loading
        // destination as its callGetRental argument.
        val action = DayPlanFragmentDirections.actionToRentalLoadingV1()
        action.setCallGetRental(showLoadingUi)
        navigateToAction(action)
    }

    private fun navigateToVehicleInspection() {
        navigateToAction(DayPlanFragmentDirections.actionToProfile())
    }

    private fun onShiftSelected(shiftId: String) {
        // The plate is read from the day plan before setVanAndStart is called with the shift id.
        val vanName = dayPlanViewModel.getLicensePlateForShift(shiftId)
        tripViewModel.setVanAndStart(shiftId)
        handlePlate(vanName)
    }

    private fun dismissDayPlan() {
        goToHome()
    }

    private fun stopShift() {
        tripViewModel.requestStartShift()
    }

    private fun handlePlate(plate: String?) {
        // Logged even when the plate is null; only a non-null plate reaches vehicleViewModel.
        Timber.i("Chosen plate is $plate")
        if (plate != null) {
            vehicleViewModel.setPlate(plate)
        }
    }

    private fun refreshShiftData() {
        shiftViewModel.fetchShifts()
    }

    private fun stopSessionTracking() {
        sessionViewModel.sendHeartbeat()
    }

    private fun showError(error: BaseError?) {
        // A null error shows nothing.
        if (error != null) {
            showDialog(error.getTitle(), error.getMessage())
        }
    }

    private fun showDialog(title: String?, message: String?) {
        // Any earlier dialog is closed first; null title or message become empty text, and the
        // button closes the dialog.
        dismissDialog()
        activeDialog = createLayoutDialog(
            requireActivity(),
            layoutInflater,
            title.orEmpty(),
            message.orEmpty(),
            getString(ResourceIds2.dialogButtonText)
        ) { dismissDialog() }
    }

    private fun startActiveShift(activeShiftId: String?) {
        tripViewModel.setVanName(activeShiftId)
        tripViewModel.fireEndShift()
    }

    private fun openAppSettings() {
        WebNavigator.openViaCal(requireActivity())
    }

    private fun showStartShiftPrompt() {
        // restartShift is called before the prompt dialog opens.
        tripViewModel.restartShift()
        showDialog(getString(ResourceIds2.startShiftPromptTitle), getString(ResourceIds2.startShiftPromptMessage))
    }

    private fun goToHome() {
        // Several observers and dismissDayPlan end here; the primary map event is cleared before
        // navigating.
        mapController.clearPrimaryEvent()
        navigateToSetupFlow()
    }

    private fun dismissDialog() {
        // Works when no dialog is open, and the reference is cleared in both cases.
        val dialog = activeDialog
        if (dialog != null) {
            dialog.dismiss()
        }
        activeDialog = null
    }
}
