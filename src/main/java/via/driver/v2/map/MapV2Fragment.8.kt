package via.driver.v2.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.common.isValidWebUrl
import app.dismissal.SubServiceViewModel
import app.menu.ui.MenuScreen
import app.navigation.route.NavigationUtils
import app.plan.changes.TasksChangesViewModel
import app.res.ResourceIds
import app.res.ResourceIds2
import app.sheets.setOnLongPressListener
import app.storage.createCustomDialog
import app.storage.toggleKeyboard
import app.ui.binding.MainBinding
import app.ui.binding.StudentsScanningBinding
import map.render.MapViewHostBase
import map.render.SphericalGeometry
import map.render.StringPair
import maps.overlays.LatLngBearing
import markers.MarkerAction
import markers.VanLocationMarker
import navigation.NavControllerProvider
import java.util.HashMap
import via.driver.v2.analytics.events.ConsentManagerSource
import via.driver.v2.bottombar.BottomBarViewModel
import via.driver.v2.itxpt.avms.AvmsServiceViewModel
import via.driver.v2.markers.StopsMarkersViewModel
import via.driver.v2.stops.StudentsScanningViewModel

class MapV2Fragment : Hilt_MapV2Fragment<MainBinding>() {

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> MainBinding {
        return MainBinding::inflate
    }

    /**
     * Holds the map host while a view exists. It is null before it is assigned and again after
     * onDestroyView, and every forward through adapter?. does nothing while it is null.
     */
    private var adapter: MapViewHostBase<Any, SphericalGeometry<*>, *>? = null

    /**
     * These three view models are scoped to the activity, so other fragments in the same activity
     * share their state. The four below are scoped to this fragment and go away with it.
     */
    private val autoSwitchShiftViewModelDelegate =
        viewModels<AutoSwitchShiftViewModel>({ requireActivity() })

    private val avmsServiceViewModelDelegate =
        viewModels<AvmsServiceViewModel>({ requireActivity() })

    private val bottomBarViewModelDelegate =
        viewModels<BottomBarViewModel>({ requireActivity() })

    private val tasksChangesViewModelDelegate = viewModels<TasksChangesViewModel>()
    private val stopsMarkersViewModelDelegate = viewModels<StopsMarkersViewModel>()
    private val studentsScanningViewModelDelegate = viewModels<StudentsScanningViewModel>()
    private val subServiceViewModelDelegate = viewModels<SubServiceViewModel>()

    override fun setupViews(savedInstanceState: Bundle?) {
        super.setupObservers(savedInstanceState)

        // This receives the saved bundle, which can hold the map state written by
        // onSaveInstanceState below.
        initMapProvider(savedInstanceState)
        bindViewModels()
        observeViewModels()
        observeBottomBar()
        bindMapRenderer()
        setupListeners()
        observeCurrentStopPoint()
        setupBottomSheet()
        observeSearchQuery()
        observeRouteViewModel()
        observeStudentsScanning()
        observeAutoSwitchShift()
        observeMapState()
        observeLocation()
        observeStateChanges()

    }

    private fun getStopsMarkersViewModel(): StopsMarkersViewModel {
        return stopsMarkersViewModelDelegate.value
    }

    private fun getStudentsScanningViewModel(): StudentsScanningViewModel {
        return studentsScanningViewModelDelegate.value
    }

    private fun getSubServiceViewModel(): SubServiceViewModel {
        return subServiceViewModelDelegate.value
    }

    private fun getTasksChangesViewModel(): TasksChangesViewModel {
        return tasksChangesViewModelDelegate.value
    }

    /**
     * Adds, updates or removes the van marker on the map, then passes its position on.
     */
    private fun updateVanLocationMarker(vanLocationMarker: VanLocationMarker) {
        // first() throws if viaMarkerOptions is empty. Only the first option is used for both the
        // marker and the position.
        val markerOptions = vanLocationMarker.viaMarkerOptions.first()
        // With no adapter or layer renderer, the marker change is skipped, but the camera and
        // settings below still get the new position.
        adapter?.getLayerRenderer()?.let { layerRenderer ->
            when (vanLocationMarker.action) {
                MarkerAction.ADD -> layerRenderer.addMarker(markerOptions)
                MarkerAction.UPDATE -> layerRenderer.updateMarker(markerOptions)
                MarkerAction.REMOVE -> layerRenderer.removeMarker(markerOptions.id)
                else -> Unit
            }
        }
        // This runs for every action, including REMOVE and any other value.
        getMapCameraController().onVanLocationChanged(
            LatLngBearing(markerOptions.latitude, markerOptions.longitude)
        )
        getMapSettings().onVanMarkerUpdated()
    }

    /**
     * Passes the given options to the map's selection handler, if there is one.
     */
    private fun applyMapOptions(options: StringPair) {
        // The options are dropped without notice when there is no adapter or selection handler.
        adapter?.getSelectionHandler()?.handle(options)
    }

    override fun openSettingsScreen() {
        // If the fragment is not attached to an activity, no navigation happens.
        activity?.let { activity ->
            val action = ActionMapV2Directions.toSettings()

            NavigationUtils.navigate(
                NavControllerProvider.findNavController(activity, ResourceIds.navHostFragment),
                action
            )
        }
    }

    override fun openDayPlanScreen() {
        activity?.let { activity ->
            val action = ActionMapV2Directions.toDayPlan()

            NavigationUtils.navigate(
                navController = NavControllerProvider.findNavController(activity, ResourceIds.navHostFragment),
                direction = action
            )
        }
    }

    override fun openReportScreen() {
        activity?.let { activity ->
            val action = ActionMapV2Directions.toAccountPage()

            NavigationUtils.navigate(
                NavControllerProvider.findNavController(activity, ResourceIds.navHostFragment),
                action
            )
        }
    }

    override fun refreshPlanView() {
        getSubServiceViewModel().resetConfig()
        getSettingsViewModel().refresh()
        getAutoSwitchShiftViewModel().refresh()
        getRiderCountViewModel().reset()
    }

    override fun refreshDayPlanView() {
    }

    override fun clearDayPlanState() {
        getShiftViewModel().startShiftManually()
        getBottomBarViewModel().setCounterVisible()
    }

    override fun refreshMenuView() {
        getBottomBarViewModel().hideCounter()
    }

    override fun refreshStudentsScanning() {
        getStudentsScanningViewModel().setPlanData(getPlanViewModel().getPlanData())
    }

    override fun handleDropOffAll() {
        getPlanViewModel().dropOffAll()
    }

    override fun openPlanScreen() {
        getBottomBarViewModel().onCounterShown()
    }

    override fun openRequestBreakScreen() {
        getMapFragmentController().showPopUpIfPending()
    }

    override fun openSettingsHub() {
        // This is set before the view model is bound to the dialog, so the dialog's first render
        // already shows the student id.
        getStudentsScanningViewModel().setStudentIdVisible(true)
        resetViewModels()

        val dialogBinding = StudentsScanningBinding.inflate(layoutInflater)
        dialogBinding.viewModel = getStudentsScanningViewModel()
        // Without a lifecycle owner, the binding's LiveData expressions would not update.
        dialogBinding.lifecycleOwner = this

        setDialog(
            createCustomDialog(
                requireActivity(),
                dialogBinding.root,
                onKeyListener = createKeyEventHandler(),
                onKeyEventFilter = createKeyEventFilter()
            )
        )

        dialogBinding.searchInput.setOnEditorActionListener { view, actionId, event ->
            onEditorAction(dialogBinding, view, actionId, event)
        }

        // The field takes focus and the dialog window is asked to show the soft keyboard, so
        // typing can start at once.
        dialogBinding.searchInput.requestFocus()
        getDialog()?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)

        requireContext().toggleKeyboard()
    }

    override fun exitScreen() {
        requireActivity().finish()
    }

    private fun openDataTracking() {
        activity?.let { activity ->
            val action =
                ActionMapV2Directions.toDataTracking(ConsentManagerSource.ConsentManagerPopUp.source)

            NavigationUtils.navigate(
                NavControllerProvider.findNavController(activity, ResourceIds.navHostFragment),
                action
            )
        }
    }

    override fun getMenuContent(): MenuScreen {
        return MenuScreen.MAP
    }

    override fun getDrawerLayout(): DrawerLayout {
        return binding.drawerLayout
    }

    override fun getMotionLayout(): MotionLayout {
        return binding.bottomBar.menu.menuLayout
    }

    override fun getRecyclerView(): RecyclerView {
        return binding.bottomBar.menu.recyclerViewMenuItemsNew
    }

    override fun openWebViewScreen(
        screenNameId: Int,
        isIgnoreSslError: Boolean,
        isNavigationEnabled: Boolean,
        isExitOnBack: Boolean,
        toolbarBgColor: Int,
        isAutoRefreshEnabled: Boolean,
        autoRefreshDelay: Int,
        isOnlyCameraAllowed: Boolean,
        url: String,
        parameters: HashMap<String, String>
    ) {
        // An invalid URL is reported to the web view model and no navigation takes place.
        if (!url.isValidWebUrl()) {
            getWebViewModel().onInvalidUrl()
        } else {
            val action = ActionMapV2Directions.toViaWebView(
                url,
                isIgnoreSslError,
                isExitOnBack,
                toolbarBgColor,
                isAutoRefreshEnabled,
                autoRefreshDelay,
                isOnlyCameraAllowed,
                parameters,
                screenNameId,
                isNavigationEnabled
            )

            activity?.let {
                NavigationUtils.navigate(
                    NavControllerProvider.findNavController(it, ResourceIds.navHostFragment),
                    action
                )
            }
        }
    }

    override fun openRentalScreen(showLoadingUi: Boolean) {
        if (isRentalDayPlanEnabled()) {
            activity?.let {
                NavigationUtils.navigate(
                    navController = NavControllerProvider.findNavController(it, ResourceIds.navHostFragment),
                    direction = ActionMapV2Directions.toRentalLoading()
                )
            }
        } else {
            openRentalWebView()
        }
    }

    override fun isRentalAvailable(): Boolean {
        // Rental is offered only when the plan is loaded and the van location is visible.
        return getPlanViewModel().isPlanLoaded() && getVanLocationViewModel().isVisible()
    }

    override fun openWalkOnWebViewScreen(
        isIgnoreSslError: Boolean,
        isNavigationEnabled: Boolean,
        isExitOnBack: Boolean,
        toolbarBgColor: Int,
        isAutoRefreshEnabled: Boolean,
        autoRefreshDelay: Int,
        isOnlyCameraAllowed:
        Boolean,
        url: String,
        parameters: HashMap<String, String>
    ) {
        // A blank URL is ignored without any report. Unlike openWebViewScreen, this path has no
        // isValidWebUrl check. The title is always walkOnWebViewTitle.
        if (url.isNotBlank()) {
            val action = ActionMapV2Directions.toWalkOnWebView(
                url,
                isIgnoreSslError,
                isExitOnBack,
                toolbarBgColor,
                isAutoRefreshEnabled,
                autoRefreshDelay,
                isOnlyCameraAllowed,
                parameters,
                ResourceIds2.walkOnWebViewTitle,
                isNavigationEnabled
            )
            activity?.let {
                NavigationUtils.navigate(
                    NavControllerProvider.findNavController(it, ResourceIds.navHostFragment),
                    action
                )
            }
        }
    }

    /**
     * View models are reset and any open dialog is dismissed only when the fragment itself is
     * destroyed, not when just its view is.
     */
    override fun onDestroy() {
        super.onDestroy()
        resetViewModels()

        getActiveDialog()?.dismiss()
    }

    override fun onDestroyView() {
        // Map callbacks are released and markers cleared before the reference is dropped and
        // before super runs.
        adapter?.releaseCallbacks()
        stopAnimations()
        getStopsMarkersViewModel().clearMarkers()
        // The route is updated for the current stop so that it matches that stop after the map
        // goes away.
        getNavigationViewModel().updateRoute(
            getCurrentStopPointViewModel().getCurrentStopId()
        )

        // Dropping the reference lets the map host go with the view. Later forwards through
        // adapter?. do nothing until it is assigned again.
        adapter = null

        super.onDestroyView()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        adapter?.onLowMemory()
    }

    override fun onPause() {
        super.onPause()
        adapter?.onPause()
    }

    override fun onResume() {
        super.onResume()
        adapter?.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // super writes its state first, then the map adds its own to the same bundle.
        adapter?.onSaveState(outState)
    }

    override fun onStart() {
        super.onStart()
        adapter?.onStart()
        // Rental starts again on every onStart, not only on the first creation.
        getCarRentalViewModel().startRental()
    }

    override fun onStop() {
        super.onStop()
        // Markers that were set to be ignored become active again whenever the fragment stops.
        getStopsMarkersViewModel().reactivateIgnoredMarkers()
        adapter?.onStop()
    }

    /**
     * This keeps the current stops and resets only the plan state. resetMapAndStops also resets
     * stops and the day plan state.
     */
    private fun resetMapState() {
        resetViewModels()
        getPlanViewModel().resetPlanState()
    }

    private fun resetMapAndStops() {
        resetViewModels()
        getCurrentStopPointViewModel().resetStops()
        getPlanViewModel().resetDayPlanState()
    }

    override fun startLongPressTimer(duration: Long, onLongClick: Runnable) {
        // The long press takes effect after the given duration on the support button.
        binding.speedPanel.buttonSupportBG.setOnLongPressListener(duration, onLongClick)
    }
}
