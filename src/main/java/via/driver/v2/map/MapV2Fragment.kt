/*
 * Hosts the driver's main map screen. It creates a map host from a provider factory, binds a large
 * set of view models to the layout, and turns their LiveData into map drawing, camera moves,
 * dialogs, bottom sheets and navigation. Most view models come from the activity store, so other
 * screens of the activity share their state. setupViews registers the observers once per view, and
 * map-only setup (listeners, polylines, arrows) waits until the host's ready callback runs
 * initMapUtils. Drawing goes through `adapter` and `mapProvider`, which initMapProvider points at
 * the same host. Dialogs share the `dialog` field, while bottom sheets use `sheetDialog`, with one
 * sheet open at a time.
 */
package via.driver.v2.map

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator.AnimatorUpdateListener
import android.app.Dialog
import android.content.Intent
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import app.calratia.KeyboardScannerViewModel
import app.cityconfig.FeatureFlags
import app.common.ResourceUtils
import app.common.StringHelper
import app.dayplan.MoreOptionsViewModel
import app.dismissal.SubServiceViewModel
import app.map.overlay.MapViewModel
import app.map.overlay.ThemeViewModel
import app.map.overlay.VehicleMarkerViewModel
import app.menu.ui.MenuScreen
import app.model.DetectPassedStopsViewModel
import app.model2.BreakAnalyticsStatus
import app.model2.SpontaneousBreakViewModel
import app.navigation.route.NavigationUtils
import app.navigation.ui.ArrowViewDataV2
import app.navigation.ui.MapCameraViewModel
import app.navigation.ui.MapIconSelector
import app.plan.changes.PlanSource
import app.plan.changes.PlanType
import app.plan.changes.PromptType
import app.plan.changes.StopsBaseData
import app.plan.changes.TasksChangesViewModel
import app.plan.changes.UnexpectedRideSnackBarData
import app.polyline.PolylineUiData
import app.res.DimenIds
import app.res.DrawableIds
import app.res.ResourceIds
import app.res.ResourceIds2
import app.res.ResourceStrings
import app.ride.map.BitmapUtils
import app.settings.UserSettings
import app.sheets.MapScreen
import app.sheets.SnackBarActionButtonData
import app.sheets.setOnLongPressListener
import app.sheets.showAutoEndShift
import app.sheets.showCommentsOnShift
import app.sheets.showDayPlanFixedLine
import app.sheets.showDayPlanSingleShift
import app.sheets.showRiderCount
import app.sheets.showStopPointDetails
import app.sheets.showStoplessTasksDetails
import app.sheets.showUnexpectedRideSnackbar
import app.shift.ui.PlateDialogAction
import app.stoptimer.StopTimerViewModel
import app.storage.createCustomDialog
import app.storage.showMessageDialog
import app.storage.KeyboardUtils
import app.timeliness.TimelinessNotificationViewModel
import app.ui.binding.CurrentStopPointBinding4
import app.ui.binding.DualButtonBinding
import app.ui.binding.MainBinding
import app.ui.binding.PlanLayoutBinding
import app.ui.binding.ShiftBinding
import app.ui.binding.ShiftBinding6
import app.ui.binding.StudentsScanningBinding
import app.ui.binding.StudentsScanningBinding4
import app.ui.binding.TitleBinding
import app.webview.InvalidUrlException
import app.webview.prepareWebViewParams
import banner.BannerModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import comments.CommentsOnShiftViewModel
import dagger.hilt.android.AndroidEntryPoint
import databinding.DropOffAllSheetBinding
import app.ui.binding.InputBinding
import databinding.LoadingSheetBinding
import databinding.TaskInstructionSheetBinding
import app.ui.binding.StopPointBinding2
import app.storage.createCustomViewDialog
import app.storage.showDialog
import dialogs.createSheetDialog
import java.util.HashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import map.render.CancellableCallback
import map.render.MapViewHostBase
import map.render.SphericalGeometry
import map.render.StringPair
import map.render.VectorRenderer
import mapprovider.MapProviderFactory
import maps.overlays.GroundOverlayOptions
import maps.overlays.LatLngBearing
import maps.overlays.MarkerOptions
import maps.overlays.PolylineOptions
import mapstatus.RouteStatus
import mapstatus.RouteStatus.ADD
import mapstatus.RouteStatus.IGNORE
import mapstatus.RouteStatus.REMOVE
import mapstatus.RouteStatus.UPDATE
import app.map.overlay.StopMarker
import markers.MarkersUpdate
import map.render.CameraIdleListener
import map.render.PointSelectListener
import map.render.ZoomCallback
import navigation.NavControllerProvider
import app.navigation.ui.isRouteUpdateState
import app.map.overlay.MapViewModel.MapConfig
import res.StyleIds
import app.sheets.showInAppUpdateInstall
import app.sheets.showStoplessTasksMain
import app.sheets.isStoplessTasksMainShowing
import app.sheets.showUnexpectedScan
import app.sheets.showUpcomingStops
import app.sheets.showUnrecognizedRiderBanner
import app.sheets.showRiderBanner
import snapping.SnappedLocationData
import timber.log.Timber
import ui.joystick.FakeLocationGeneratorViewModel
import ui.joystick.RoutePath
import ui.joystick.RoutePoint
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import via.driver.R
import via.driver.general.ViaDriverApp
import via.driver.network.BaseError
import via.driver.v2.analytics.data.InShiftDataViewModel
import via.driver.v2.analytics.events.ConsentManagerSource
import via.driver.v2.analytics.events.DetailsScreenDisplayTrigger
import via.driver.v2.bottombar.BottomBarViewModel
import via.driver.v2.datatracking.DataTrackingViewModel
import via.driver.v2.forceupdate.InAppUpdateViewModel
import via.driver.v2.itxpt.avms.AvmsServiceViewModel
import via.driver.v2.itxpt.inventory.InventoryServiceViewModel
import via.driver.v2.markers.StopsMarkersViewModel
import via.driver.v2.navigation.ExternalNavigationViewModel
import via.driver.v2.navigation.getRoutePointsUntilFirstStop
import via.driver.v2.network.plan.UnexpectedRideTaskData
import via.driver.v2.plan.PlanChange
import via.driver.v2.polyline.PolylineViewModel
import via.driver.v2.settings.SettingsV2ViewModel
import via.driver.v2.snapper.SnapperViewModel
import via.driver.v2.stoplessTasks.StoplessTasksDetailsViewModel
import via.driver.v2.stops.CurrentStopPointViewModel
import via.driver.v2.stops.LastScreenDetails
import via.driver.v2.stops.StopTask
import via.driver.v2.stops.StopsViewModel
import via.driver.v2.stops.StudentsScanningViewModel
import via.driver.v2.stops.WaitTaskData
import via.driver.v2.switchShift.AutoSwitchShiftViewModel
import via.driver.v2.vehicle.RiderCountViewModel

/**
 * Hilt generates the Hilt_MapV2Fragment base. It is parameterized with MainBinding, the binding
 * whose inflater bindingInflater returns.
 */
@AndroidEntryPoint
class MapV2Fragment : Hilt_MapV2Fragment<MainBinding>() {
    /**
     * Comes from this fragment's own store. It is a different MapScreen instance from
     * mapSettingsHelper, which asks the activity store for the same class.
     */
    private val fragmentNavigator by lazy {
        ViewModelProviders.of(this).get(MapScreen::class.java)
    }

    /**
     * Activity-scoped. Its snapped-layer and original-location LiveData drive the van marker and
     * the raw-location marker drawn in observeViewModels.
     */
    private val mainViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(MapIconSelector::class.java)
    }

    /**
     * The activity store keys instances by class, so this returns the same MapCameraViewModel as
     * mapCameraController, whichever of the two creates it first.
     */
    private val mapCameraViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(MapCameraViewModel::class.java)
    }

    private val settingsViewModel: SettingsV2ViewModel by activityViewModels()

    private val mapViewModel: MapViewModel by activityViewModels()

    private val themeViewModel by lazy {
        ViewModelProviders.of(this).get(ThemeViewModel::class.java)
    }

    private val externalNavigationViewModel: ExternalNavigationViewModel by activityViewModels()

    private val timelinessNotificationViewModel by lazy {
        // The store is this fragment's own, so the instance is dropped with the fragment.
        ViewModelProviders.of(this, TimelinessNotificationViewModelFactory(this)).get(TimelinessNotificationViewModel::class.java)
    }

    private val moreOptionsViewModel by lazy {
        // Activity scope: the same instance any other screen of this activity gets for
        // MoreOptionsViewModel.
        ViewModelProviders.of(requireActivity(), MoreOptionsViewModelFactory(this)).get(MoreOptionsViewModel::class.java)
    }

    private val stopsViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(StopsViewModel::class.java)
    }

    /**
     * Set only at the end of observeMapUtils, after the map host reports it is ready. Until then
     * every mapController?. call in this class does nothing.
     */
    private var mapController: ArrowsAndToolTipViewModel? = null

    private val accountViewModel by lazy {
        // Resolves from this fragment's store with the same class as
        // tasksChangesViewModelDelegate, so both give one TasksChangesViewModel, and so does
        // userViewModel.
        ViewModelProviders.of(this, RouteViewModelFactory(this)).get(TasksChangesViewModel::class.java)
    }

    private val bottomBarViewModel: BottomBarViewModel by viewModels()

    private val routePlanViewModel by lazy {
        // Fragment-scoped. It supplies the side-view binding and emits the locations that
        // setupListeners forwards to locationViewModel and to the app's shared location source.
        ViewModelProviders.of(this).get(FakeLocationGeneratorViewModel::class.java)
    }

    private val snapperViewModel by activityViewModels<SnapperViewModel>()

    private val polylineViewModel by activityViewModels<PolylineViewModel>()

    private val stopsMarkersViewModel by activityViewModels<StopsMarkersViewModel>()

    private val activityViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(KeyboardScannerViewModel::class.java)
    }

    private val riderCountViewModel by activityViewModels<RiderCountViewModel>()

    private val routeViewModel by lazy {
        // The factory only hands creation to the activity's default factory, so the result matches
        // what activityViewModels would return for RouteViewModel.
        ViewModelProviders.of(requireActivity(), object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                requireActivity().defaultViewModelProviderFactory.create(modelClass)
        }).get(RouteViewModel::class.java)
    }

    private val scanningViewModel by lazy {
        // Same activity-store key as mapFragmentController, so both names refer to one
        // SpontaneousBreakViewModel.
        ViewModelProviders.of(requireActivity()).get(SpontaneousBreakViewModel::class.java)
    }

    internal val studentsScanningViewModel by activityViewModels<StudentsScanningViewModel>()

    private val stoplessTasksViewModel by lazy {
        // The StoplessTasksViewModelFactory is used only when the activity store has no instance
        // yet. Otherwise the existing instance comes back regardless of this fragment.
        ViewModelProviders.of(requireActivity(), StoplessTasksViewModelFactory(this)).get(StoplessTasksDetailsViewModel::class.java)
    }

    private val avmsServiceViewModel by activityViewModels<AvmsServiceViewModel>()

    /**
     * Returned under another name by inventoryServiceViewModel(). The hasPlanLive observer pushes
     * the plan flag into it alongside the AVMS model.
     */
    private val detailsViewModelDelegate by activityViewModels<InventoryServiceViewModel>()

    private val autoSwitchShiftViewModel: AutoSwitchShiftViewModel by activityViewModels()

    private val bottomBarViewModelDelegate by lazy {
        // Activity-scoped, so it is a different SubServiceViewModel from
        // subServiceViewModelDelegate, which getSubServiceViewModel and refreshPlanView use.
        ViewModelProviders.of(requireActivity(), SubServiceViewModelFactory(this)).get(SubServiceViewModel::class.java)
    }

    private val activeDialog by activityViewModels<InShiftDataViewModel>()

    /**
     * Assigned nowhere in this class. The progress-bar animators actually used are
     * progressAnimator, reservationProgressAnimator and cameraAnimator.
     */
    private var animator: ObjectAnimator? = null

    // Counts the progress bar down from the current timer value to zero.
    private val reservationProgressAnimator by lazy {
        // The start value is read once, when the lazy property is first touched. A later change of
        // the timer's current progress does not reach an animator that is already built.
        ObjectAnimator.ofInt(
            binding.infoPanel.progressBar,
            "progress",
            currentStopPointViewModel.getProgressTimer().timerAnimationCurrentProgress,
            0
        )
    }

    private val bottomBarDelegate by lazy { ViewModelProvider(requireActivity()).get(UiTask::class.java) }

    private val vanLocationViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(BannerModel::class.java)
    }

    private val inAppUpdateViewModel by activityViewModels<InAppUpdateViewModel>()

    private val locationDelegate by lazy {
        ViewModelProviders.of(requireActivity()).get(MarkerManager::class.java)
    }

    /**
     * Assigned nowhere in this class. All map calls go through mapProvider or adapter.
     */
    private var mapViewHost: MapViewHostBase<Any, SphericalGeometry<*>, ViewDataBinding>? = null

    private val detectPassedStopsViewModel by lazy {
        ViewModelProviders.of(requireActivity(), object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                requireActivity().defaultViewModelProviderFactory.create(modelClass)
        }).get(DetectPassedStopsViewModel::class.java)
    }

    /**
     * Creation happens only when the activity store has no instance yet.
     */
    private val bottomSheetViewModel by lazy {
        // Same activity-store key and factory as commentsOnShiftViewModel, so the layout's
        // setPcViewModel, pinViewModel and the comments observers all share one instance.
        ViewModelProvider(requireActivity(), CommentsViewModelFactory()).get(CommentsOnShiftViewModel::class.java)
    }

    private val dataTrackingViewModel by activityViewModels<DataTrackingViewModel>()

    private val stoppedDriverTooltipManager by activityViewModels<StoppedDriverTooltipManager>()

    /**
     * Re-reads the delegate on each access. It returns the same TasksChangesViewModel as
     * accountViewModel.
     */
    private val userViewModel get() = getTasksChangesViewModel()

    private val currentStopAlertViewModel by activityViewModels<CurrentStopAlertViewModel>()

    private val stopActionsViewModel by activityViewModels<StopActionsViewModel>()

    private val bottomBarSharedViewModel by activityViewModels<BottomBarSharedViewModel>()

    private val mapControlsViewModel by activityViewModels<MapControlsViewModel>()

    private val myLocationController by activityViewModels<MyLocationController>()

    private val mapFragmentViewModel by viewModels<MapFragmentViewModel>()

    // The comments' header asks for their sheet.
    private val pinViewModel: CommentsOnShiftViewModel get() = commentsOnShiftViewModel

    private val recenterViewModel by activityViewModels<RecenterViewModel>()

    private val mapSettingsViewModel by activityViewModels<MapSettingsViewModel>()

    private val mapUiViewModel by activityViewModels<MapUiViewModel>()

    private val loadingViewModel by activityViewModels<LoadingViewModel>()

    private fun dismissDialogs() {
        childFragmentManager.showDayPlanSingleShift()
    }

    private fun dismissChildDialogs() {
        childFragmentManager.showDayPlanFixedLine()
    }

    private fun openRentalWebView() {
        // Reads the rental link and the "other" web-page settings from the app's config store on
        // every call. Nothing is cached between calls.
        val rentalMenuItemLink = ViaDriverApp.getConfigStore().getConfig().features.rentalMenuItem.rentalMenuItemLink
        val webPages = ViaDriverApp.getConfigStore().getConfig().features.webPages.other
        val navigation = webPages.navigation
        val topBarColor = webPages.getTopBarColor()
        val headers = prepareWebViewParams(navigation = webPages.navigation)

        // A null or empty link ends the call without navigation or error, so the menu action does
        // nothing in that case.
        if (!rentalMenuItemLink.isNullOrEmpty()) {
            val directions = ActionMapV2Directions.toRentalWebView(
                rentalMenuItemLink,
                false,
                false,
                topBarColor,
                false,
                Int.MAX_VALUE,
                true,
                headers,
                ResourceStrings.rental_web_view_title,
                navigation,
            )
            // activity?.let skips the navigation when the fragment is no longer attached. The
            // NavController is looked up on the activity's nav host, not on this fragment.
            activity?.let {
                NavigationUtils.navigateSafely(
                    NavControllerProvider.findNavController(it, ResourceIds.navHostFragment),
                    directions
                )
            }
        }
    }

    private fun buildTooltipMarker(tooltipData: ToolTipData): MarkerOptions {
        // A fresh binding is inflated on every call. Each added or updated tooltip therefore gets
        // a new bitmap drawn from the street name and icon resource.
        val tooltipBinding = TitleBinding.inflate(layoutInflater)
        tooltipBinding.setTitle(tooltipData.streetName)
        tooltipBinding.setCount(tooltipData.iconRes)
        // Set before the view is turned into a bitmap, so any LiveData-backed binding values are
        // attached when the snapshot is taken.
        tooltipBinding.lifecycleOwner = this

        // The bitmap is a snapshot. Later changes to the binding do not reach the marker unless
        // the tooltip is built again through showTooltip.
        val bitmap = BitmapUtils.toBitmap(tooltipBinding.root)
        return tooltipData.markerOptions.setIcon(bitmap)
    }

    private fun requestOverlayPermission() {
        // Opens the system screen where the user grants this app's package the
        // draw-over-other-apps permission. The package is named through the "package:" URI.
        val overlayIntent =
            Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:${requireContext().packageName}"),
            )
        // Started from the activity, so the result arrives in the activity's onActivityResult with
        // this request code, not in this fragment.
        requireActivity().startActivityForResult(overlayIntent, 104)
    }

    private fun showSupportDialog() {
        // Opens the stopless-tasks details sheet on the activity's fragment manager with the three
        // flags given positionally.
        requireActivity().supportFragmentManager.showStoplessTasksDetails(false, true, true)
    }

    private fun updateProgressDialog(shouldShowProgressDialog: Boolean?) {
        // Only true shows a dialog. false and null both dismiss whatever loadingDialog holds, and
        // a null loadingDialog makes that a no-op.
        if (shouldShowProgressDialog == true) {
            loadingDialog = showMessageDialog(requireActivity(), ResourceStrings.progress_message)
        } else {
            loadingDialog?.dismiss()
        }
    }

    /**
     * Used for STOPLESS_TASKS plans and, with null, when the plan type is neither stop kind. For
     * example, null gives isOnShift unknown, so the banner model is not shown, and show is false.
     */
    private fun handleStopsUpdate(stopsUpdate: StopsBaseData?) {
        if (stopsUpdate?.isOnShift == true) vanLocationViewModel.show()

        val show = stopsUpdate?.hasNoStopTasks() ?: false
        // The tooltip manager and the more-options menu both receive the same hasNoStopTasks flag,
        // which defaults to false when the update is null.
        stoppedDriverTooltipManager.setShowingState(show)

        moreOptionsViewModel.onHasActiveDropoffsChanged(show)

        showStoplessTasksIfDue()
    }

    /** A plan of stop-less tasks is worked on shift from its own sheet (which closes itself off shift). */
    private fun showStoplessTasksIfDue() {
        // All three conditions must hold. The last one keeps repeated shift-status or plan
        // emissions from stacking a second stopless-tasks sheet.
        if (planViewModel.endShiftStateLive.value?.stops?.type == PlanType.STOPLESS_TASKS && planViewModel.shiftStatus.value?.isActive == true &&
            !childFragmentManager.isStoplessTasksMainShowing()) showStoplessTasks()
    }

    private fun openDetailsScreen(
        id: String,
        trigger: DetailsScreenDisplayTrigger,
        shouldAutoOpenTaskInfo: Boolean = false,
        shouldAutoOpenRiderCounter: Boolean = false,
    ) {
        // The details sheet goes on the activity's fragment manager, not childFragmentManager. By
        // default it opens neither the task info nor the rider counter.
        requireActivity().supportFragmentManager.showStopPointDetails(
            id,
            trigger,
            shouldAutoOpenTaskInfo,
            shouldAutoOpenRiderCounter,
        )
    }

    /**
     * initMapProvider points this and adapter at the same host. Arrow, icon and tooltip drawing
     * reads this field, while camera, polyline and marker code reads adapter, which onDestroyView
     * clears.
     */
    private var mapProvider: MapViewHostBase<*, *, *>? = null

    private fun addViaMarker(viaMarkerOptions: MarkerOptions?) {
        // Does nothing before the host exists or when the host has no layer renderer.
        viaMarkerOptions?.let { mapProvider?.layerRenderer?.render(it) }
    }

    /**
     * Called for STOPS_WITH_TASKS plans, and with null to clear. The first stop in the list counts
     * as the current stop for every stop-aware model.
     */
    private fun applyStopsUpdate(
        stopsUpdate: StopsBaseData?,
        source: PlanSource,
    ) {
        // A null update becomes an empty list and a null current stop, so each model below
        // receives an explicit "no stop". For example, stops [A, B, C] make A current with
        // newStopPointId A, while null gives an empty list and a null id.
        val stopsFromRequest = stopsUpdate?.stops ?: emptyList()
        val currentStop = stopsFromRequest.firstOrNull()
        currentStopPointViewModel.onStopPointsUpdate(
            stopPoints = stopsFromRequest,
            newStopPointId = currentStop?.id
        )

        snapperViewModel.setCurrentStop(currentStop)
        tasksViewModel.setStopPoint(currentStop)
        polylineViewModel.currentStop = currentStop
        mapSupportViewModel.onCurrentStopChanged(currentStop)
        // The only receiver that gets the whole update and its PlanSource, not just the stop list.
        userViewModel.onStopPointsUpdate(stopsUpdate, source)
        riderCountViewModel.onStopChanged(currentStop)
        bottomBarViewModel.onStopsChanged(stops = stopsFromRequest)
        currentStopAlertViewModel.onCurrentStopChanged(stopsFromRequest.firstOrNull())
        avmsServiceViewModel.onStopsChanged(stopsFromRequest)
        studentsScanningViewModel.onStopsChanged(stops = stopsFromRequest)
        stopActionsViewModel.onCurrentStopChanged(stopsFromRequest.firstOrNull())
        bottomBarSharedViewModel.onCurrentStopChanged(stopsFromRequest.firstOrNull())

        // hasNoStopTasks is false when the update is null. Both menus receive the same flag as
        // their has-active-dropoffs input.
        val hasNoActiveTasks = stopsUpdate?.hasNoStopTasks() ?: false
        menuViewModel.onHasActiveDropoffsChanged(hasNoActiveTasks)
        moreOptionsViewModel.onHasActiveDropoffsChanged(hasNoActiveTasks)

        // Reads the LiveData's current end-shift state rather than the argument, so passed-stop
        // detection sees the whole state. Nothing is passed while the LiveData holds no value.
        planViewModel.endShiftStateLive.value?.let(detectPassedStopsViewModel::onPlanStopsChanged)
    }

    private fun observeMapUtils(mapUtils: SphericalGeometry<Any>) {
        val providerViewModel = MapsProviderViewModelFactory(mapUtils)
        // The factory carrying mapUtils is used only if the activity store has no
        // ArrowsAndToolTipViewModel yet. A later call gets the existing instance, built with the
        // first mapUtils.
        val mapsProviderViewModel =
            ViewModelProviders.of(requireActivity(), providerViewModel).get(ArrowsAndToolTipViewModel::class.java)

        // Each emission is a map keyed by RouteStatus. ADD entries are drawn and REMOVE entries
        // are removed. Emissions that arrive while the host has no content are dropped, not
        // queued.
        mapsProviderViewModel.getArrowsLiveData().observe(viewLifecycleOwner) { data ->
            mapProvider?.let { provider ->
                if (provider.hasContent()) {
                    drawArrows(data[RouteStatus.ADD])
                    handleArrows(data[RouteStatus.REMOVE])
                }
            }
        }

        // Icons use the same ADD/REMOVE split. The REMOVE path also tells the arrows model that
        // its icons were reset.
        mapsProviderViewModel.getIconsLiveData().observe(viewLifecycleOwner) { data ->
            mapProvider?.let { provider ->
                if (provider.hasContent()) {
                    addViaMarker(data[RouteStatus.ADD])
                    showViaMarker(data[RouteStatus.REMOVE])
                }
            }
        }

        // Tooltips have three keys. ADD renders a new marker, UPDATE rebuilds the bitmap and
        // updates the marker, and REMOVE takes the marker off and resets tooltip state.
        mapsProviderViewModel.getTooltipsLiveData().observe(viewLifecycleOwner) { data ->
            mapProvider?.let { provider ->
                if (provider.hasContent()) {
                    addTooltipMarker(data[RouteStatus.ADD])
                    showTooltip(data[RouteStatus.UPDATE])
                    showTooltipMarker(data[RouteStatus.REMOVE])
                }
            }
        }

        // Assigned last, after the three observers are registered. Setting it is what turns on
        // every mapController-dependent path in this class.
        mapController = mapsProviderViewModel
    }

    private fun observeAutoSwitchShift() {
        // A switch event ends the current shift through shiftViewModel. Nothing else is triggered
        // here.
        autoSwitchShiftViewModel.switchShiftEvent.observe(viewLifecycleOwner) {
            shiftViewModel.endShift()
        }

        // true starts the progress-bar animation toward the switch. false cancels that animation
        // and reloads the plan, so the screen returns to the regular plan.
        autoSwitchShiftViewModel.getAutoStartActive().observe(viewLifecycleOwner) { autoSwitchShiftEnabled ->
            if (autoSwitchShiftEnabled) {
                showCurrentStop()
            } else {
                cancelRouteAnimator()
                planViewModel.reloadPlan()
            }
        }
    }

    private fun showStoplessTasks() {
        childFragmentManager.showStoplessTasksMain()
    }

    private fun showLastScreenDetails(lastScreenDetails: LastScreenDetails? = null) {
        // Opens the upcoming-stops screen on the activity's fragment manager. A null argument is
        // passed through as is.
        val manager = requireActivity().supportFragmentManager
        manager.showUpcomingStops(lastScreenDetails)
    }

    private fun bindViewModels() {
        // Sets the layout's variables. Several setter names differ from the model they receive:
        // setRouteViewModel gets themeViewModel, setDetailsModel the timeliness model,
        // setAlertViewModel passed-stop detection, setPcViewModel the comments model. Check the
        // layout variable before replacing one.
        binding.setShiftViewModel(shiftViewModel)
        binding.setRouteViewModel(themeViewModel)
        binding.setPlanViewModel(planViewModel)
        binding.setMapSupportViewModel(mapSupportViewModel)
        binding.setMapViewModel(mapViewModel)
        binding.setDetailsModel(timelinessNotificationViewModel)
        binding.setRiderCountViewModel(riderCountViewModel)
        binding.setMenuViewModel(menuViewModel)
        binding.setAutoSwitchShiftViewModel(autoSwitchShiftViewModel)
        binding.setStudentsScanningViewModel(studentsScanningViewModel)
        binding.setStopsViewModel(stopsViewModel)
        binding.setAlertViewModel(detectPassedStopsViewModel)
        binding.setNavModel(emergencyViewModel)
        binding.setPcViewModel(bottomSheetViewModel)
    }

    private fun observeBottomBar() {
        binding.setBottomBarViewModel(bottomBarViewModel)

        // Only StartShiftEvent is acted on, by starting the shift manually. Every other UiEvent is
        // ignored here.
        bottomBarViewModel.uiEvents.observe(viewLifecycleOwner) { uiEvent ->
            when (uiEvent) {
                is BottomBarViewModel.UiEvent.StartShiftEvent -> shiftViewModel.startShiftManually()
                else -> Unit
            }
        }

        // Any emission toggles the rider-count drawer. The emitted value itself is not read.
        bottomBarViewModel.riderCounter.observe(viewLifecycleOwner) {
            riderCountViewModel.toggleDrawer()
        }
    }

    private fun handleArrows(arrows: List<ArrowViewDataV2>?) {
        // Each arrow owns two polylines, main and alternative, and both are removed by id.
        arrows?.forEach { arrowViewData ->
            removeArrow(arrowViewData.polylineLine.id)
            removeArrow(arrowViewData.altPolylineLine.id)
        }

        // The arrow state is reset only when the list is non-empty. A null or empty REMOVE entry
        // leaves the arrows model untouched.
        arrows?.takeIf { it.isNotEmpty() }?.let {
            mapController?.resetArrowsState()
        }
    }

    private fun setupBottomSheet() {
        BottomSheetBehavior.from(binding.sideMenu.root).let {
            // The side menu starts expanded. BottomSheetExpandCallback receives the behavior
            // itself so it can act on it when the sheet's state changes.
            it.state = BottomSheetBehavior.STATE_EXPANDED
            it.addBottomSheetCallback(BottomSheetExpandCallback(it))
        }
    }

    private fun showViaMarker(viaMarkerOptions: MarkerOptions?) {
        // A null entry, meaning nothing to remove in this emission, returns before any renderer or
        // controller call.
        viaMarkerOptions ?: return
        // Every REMOVE branch in this class passes the marker's id to layerRenderer.setTooltip.
        mapProvider?.layerRenderer?.setTooltip(viaMarkerOptions.id)
        mapController?.onIconsReset()
    }

    private fun bindMapRenderer() {
        // Binds the side view to routePlanViewModel, the fragment-scoped
        // FakeLocationGeneratorViewModel.
        binding.setSideViewModel(routePlanViewModel)
    }

    private fun showTooltipMarker(toolTipData: ToolTipData?) {
        toolTipData ?: return
        mapProvider?.layerRenderer?.setTooltip(toolTipData.markerOptions.id)
        mapController?.onTooltipsReset()
    }

    private fun drawArrows(arrows: List<ArrowViewDataV2>?) {
        // Each arrow draws its main and alternative polylines through displayRouteData, which the
        // route-line feature flag can turn off.
        arrows?.forEach {
            displayRouteData(it.polylineLine, it.altPolylineLine)
        }
    }

    private fun observeMapState() {
        // A non-null update info can open the install prompt, but only while no shift is on (see
        // showShiftDialogIfNeeded).
        inAppUpdateViewModel.googleUpdateInfo.observe(viewLifecycleOwner) { updateInfo ->
            if (updateInfo != null) {
                showShiftDialogIfNeeded()
            }
        }

        // The menu only learns whether an update is required. It gets no dialog from this
        // observer.
        inAppUpdateViewModel.updateRequired.observe(viewLifecycleOwner) {
            menuViewModel.setInAppUpdateAvailable(it)
        }
    }

    private fun setMapListeners() {
        // Runs from initMapUtils after the map is ready, so the host exists. Without a host no
        // listener is attached.
        mapProvider?.let { provider ->
            // The host's camera state holds the zoom in its width.
            provider.overlayRenderer?.attach(CameraIdleListener {
                // Marks the camera idle first. The arrows model then gets the new projection and
                // camera position, and the zoom is checked against the config's current max zoom.
                mapCameraController.markCameraIdle()
                mapController?.onCameraMoved(provider.createProjection(), provider.overlayRenderer.state.position)
                mapCameraController.onZoomChanged(provider.overlayRenderer.state, mapViewModel.getCurrentMaxZoom())
            })
            // A zero width is passed when the state has none.
            provider.overlayRenderer?.add(ZoomCallback { reason ->
                mapCameraController.onCameraMoved(reason, provider.overlayRenderer.state.width ?: 0f)
            })
            // Map taps go only to the map-controls model, with the tapped target.
            provider.setSelectListener(PointSelectListener { target -> mapControlsViewModel.onMapClicked(target) })
        }
    }

    private fun showShiftDialogIfNeeded() {
        // Offered only off shift. While a shift runs, an available update leaves the screen as is.
        if (!shiftViewModel.isShiftOn()) {
            val manager = requireActivity().supportFragmentManager
            manager.showInAppUpdateInstall()
        }
    }

    private fun addTooltipMarker(tooltipData: ToolTipData?) {
        // A null entry skips both steps. Otherwise the tooltip is built with its bitmap and
        // rendered as a new marker.
        tooltipData
            ?.let {
                buildTooltipMarker(it)
            }?.let {
                mapProvider?.layerRenderer?.render(it)
            }
    }

    private fun observeLocation() {
        val model = locationViewModel
        // null locations are passed on, and onLocationChanged drops them.
        model.location.observe(viewLifecycleOwner) { location ->
            onLocationChanged(location)
        }
        // Any change of the enabled flag, either way, makes the my-location controller refresh.
        model.locationEnabled.observe(viewLifecycleOwner) {
            myLocationController.refresh()
        }
    }

    private fun initMapProvider(savedInstance: Bundle?) {
        // Creates the map host from the factory. Its concrete type is not fixed by this code.
        val provider = MapProviderFactory.create()
        mapProvider = provider

        // Both fields hold the same host. They are set before attachView so the ready callback,
        // which reaches initMapUtils and then adapter, finds it.
        adapter = provider
        provider.attachView(
            childFragmentManager,
            binding.mapContainer,
            layoutInflater,
            { mapController?.refresh() },
            {
                // The host's viewModel is cast to SphericalGeometry. A host whose viewModel is not
                // one throws a ClassCastException when this callback runs.
                @Suppress("UNCHECKED_CAST")
                initMapUtils(provider.viewModel as SphericalGeometry<Any>)
            },
            MapV2FragmentHolder(this),
            themeViewModel.getDayStyle(),
            mapViewModel.getProviderName(),
        )

        // The map config is refreshed before the host's onCreate receives the saved state.
        mapViewModel.updateMapConfig()
        provider.onCreate(savedInstance)
    }

    private fun handleLastScreen(lastScreenDetails: LastScreenDetails) {
        // Upcoming stops take priority. Stop-point details open only when that screen was not open
        // and a stop id was saved, and then the trigger is AUTOMATIC.
        if (lastScreenDetails.isUpcomingStopsOpen) {
            showLastScreenDetails(lastScreenDetails)
        } else if (lastScreenDetails.isStopPointDetailsOpen) {
            lastScreenDetails.stopPointId?.let {
                openDetailsScreen(it, DetailsScreenDisplayTrigger.AUTOMATIC)
            }
        }

        // Cleared in every case, including when nothing was reopened, so the same details are not
        // replayed on the next emission.
        studentsScanningViewModel.clearStopPointDetails()
    }

    private fun removeArrow(arrowId: String) {
        // Removal goes through setVectorTag with the polyline id, the same call applyPolyline uses
        // for REMOVE.
        mapProvider?.vectorRenderer?.setVectorTag(arrowId)
    }

    private fun cleanUp() {
        clearMapOverlays()
        mapFragmentViewModel.clear()
    }

    private fun observeViewModels() {
        val fragment = this

        // Registered on the fragment's lifecycle, not the view's, so the model sees the fragment's
        // lifecycle events.
        lifecycle.addObserver(accountViewModel)

        // Only the in-progress flag of the event reaches the bottom bar.
        shiftViewModel.startShiftNavigation.observe(viewLifecycleOwner) { event ->
            fragment.getBottomBarViewModel().updateShiftProgress(event.isInProgress)
        }
        shiftViewModel.plateDialogVisible.observe(viewLifecycleOwner, ShiftChangeObserver(shiftViewModel, fragment))
        // null and HANDLED do nothing. CONFIRM and CLOSE both close the open dialog and mark the
        // shift as handled, and CLOSE also resets the bottom bar's event. SHOW opens the shift
        // dialog through hideCurrentStop.
        shiftViewModel.dialogAction.observe(viewLifecycleOwner) { action ->
            when (action) {
                null -> {}
                // After an incorrect plate, the event is reset and the bottom bar model is re-set
                // on the binding so its views rebind.
                PlateDialogAction.INCORRECT_PLATE -> {
                    fragment.getBottomBarViewModel().resetEvent()
                    fragment.refreshBottomBar()
                }

                PlateDialogAction.SHOW -> {
                    fragment.hideCurrentStop()
                }

                PlateDialogAction.CONFIRM -> {
                    fragment.dismissCurrentDialog()
                    shiftViewModel.onShiftHandled()
                }

                PlateDialogAction.CLOSE -> {
                    fragment.dismissCurrentDialog()
                    fragment.getBottomBarViewModel().resetEvent()
                    shiftViewModel.onShiftHandled()
                }

                PlateDialogAction.HANDLED -> {}
            }
        }

        // Only true closes the current bottom sheet. false leaves it open.
        stoplessTasksViewModel.closeSheetRequests.observe(viewLifecycleOwner) { accept ->
            if (accept) {
                fragment.closeCurrentSheet()
            }
        }

        // On true the auto end-shift sheet opens, and the flag is reset right away so the same
        // value does not open it again.
        planViewModel.dropoffAllowedLive.observe(viewLifecycleOwner) { allowed ->
            if (allowed) {
                childFragmentManager.showAutoEndShift()
                planViewModel.resetDropoffFlag()
            }
        }
        // Each shift-status change re-checks whether the stopless-tasks sheet should open. The
        // status value itself is read inside showStoplessTasksIfDue.
        planViewModel.shiftStatus.observe(viewLifecycleOwner) { fragment.showStoplessTasksIfDue() }
        planViewModel.shiftNameLive.observe(viewLifecycleOwner) { name ->
            fragment.snapperViewModel.updateSnapperName(name)
        }
        // Opens the stop's details automatically. The event decides whether task info opens too,
        // and the rider counter stays closed.
        planViewModel.dropoffEvent.observe(viewLifecycleOwner) { event ->
            fragment.openDetailsScreen(event.stopId, DetailsScreenDisplayTrigger.AUTOMATIC, event.shouldAutoOpenInfo)
        }
        planViewModel.hasPlanLive.observe(viewLifecycleOwner) { hasPlan ->
            avmsServiceViewModel.setHasPlan(hasPlan)
            detailsViewModelDelegate.setHasPlan(hasPlan)
        }
        // The plan's type chooses the path. STOPS_WITH_TASKS fills the stop models, STOPLESS_TASKS
        // goes to the banner and menu path, and any other type, including no stops, clears both
        // paths with null.
        planViewModel.endShiftStateLive.observe(viewLifecycleOwner) { endState ->

            when (endState.stops?.type) {
                PlanType.STOPS_WITH_TASKS -> {
                    fragment.applyStopsUpdate(endState.stops, endState.stopsUpdateSource)
                }

                PlanType.STOPLESS_TASKS -> {
                    fragment.handleStopsUpdate(endState.stops)
                }

                else -> {
                    fragment.applyStopsUpdate(null, endState.stopsUpdateSource)
                    fragment.handleStopsUpdate(null)
                }
            }

        }
        // The same route points go to navigation and to the arrows model. The latter is skipped
        // before the map is ready.
        planViewModel.routeLive.observe(viewLifecycleOwner) { points ->
            navigationViewModel.onRoutePlanChanged(points)
            fragment.mapController?.setRoutePoints(points)
        }
        // POPUP redraws overlays and markers, and CONFIRMATION opens the drop-off-all sheet. Any
        // other value, null included, closes the dialog, disables scanning and resets the map
        // settings.
        planViewModel.popupLive.observe(viewLifecycleOwner) { prompt ->
            when (prompt) {
                PromptType.POPUP -> fragment.reloadMap()
                PromptType.CONFIRMATION -> {
                    fragment.onStopsLoaded()
                }

                else -> {
                    fragment.dismissCurrentDialog()
                    fragment.getStudentsScanningViewModel().disableScanning()
                    fragment.mapSettingsViewModel.reset()
                }
            }
        }
        // Every change other than Idle closes the open dialog and is reported completed. Idle is
        // left alone.
        planViewModel.promptLive.observe(viewLifecycleOwner) { change ->
            if (change != PlanChange.Idle) {
                fragment.dismissCurrentDialog()
                planViewModel.onPromptCompleted()
            }
        }

        // A null banner shows nothing. The undo button appears only when showUndo is set, and its
        // click goes to ItemSelectAction with this fragment and the banner.
        planViewModel.unexpectedUndoBannerLive.observe(viewLifecycleOwner) { banner: UnexpectedRideSnackBarData? ->
            if (banner == null) return@observe
            requireView().showUnexpectedRideSnackbar(
                unexpectedRideTaskData = banner.data,
                actionData = if (banner.showUndo) {
                    SnackBarActionButtonData(
                        buttonTextResId = ResourceIds2.undo,
                        onClick = ItemSelectAction(
                            this,
                            banner
                        )
                    )
                } else null,
                duration = planViewModel.undoTimeout
            )
        }

        // A null ETA is skipped. Otherwise the ETA goes to the current stop with the plan's route
        // info for that stop.
        planViewModel.etaLive.observe(viewLifecycleOwner) { eta ->
            if (eta != null) {
                fragment.currentStopPointViewModel
                    .updateEtaSeconds(eta, planViewModel.getCurrentStopRouteInfo())
            }
        }

        // A null wait is skipped. Otherwise the current-stop model handles the wait task with the
        // given milliseconds.
        planViewModel.breakWaitLive.observe(viewLifecycleOwner) { waitMs ->
            if (waitMs != null) {
                fragment.currentStopPointViewModel.handleWaitTask(waitMs)
            }
        }
        // Only true acts, by marking the camera idle. false does nothing.
        planViewModel.endDriveLive.observe(viewLifecycleOwner) { endDrive ->
            if (endDrive) {
                fragment.onCameraAnimationEnd()
            }
        }

        planViewModel.waitNotificationLive.observe(viewLifecycleOwner) { state ->
            navigationViewModel.setWaitNotification(state.shouldShowNotification)
        }
        planViewModel.passengerCountsLive.observe(viewLifecycleOwner) { counts ->
            fragment.riderCountViewModel.onPlanPassengersUpdated(counts)
        }
        planViewModel.spontaneousBreakLive.observe(viewLifecycleOwner) { event ->
            if (event != null) {
                // A null event skips this call but still reaches the menu update below. There the
                // menu is disabled and both flags are false, ADDED means scheduled and SEARCHING
                // means a request is pending.
                fragment.mapFragmentController.handleSpontaneousBreak(event.status, event.error)
            }
            // The menu offers a break while the plan has one for the driver.
            menuViewModel.updateSpontaneousBreak(
                isEnabled = event != null,
                isScheduled = event?.status == BreakAnalyticsStatus.ADDED,
                isBreakRequestPending = event?.status == BreakAnalyticsStatus.SEARCHING,
            )
        }
        // The menu's break request opens the request pop-up; its confirm sends the request.
        fragment.mapFragmentController.getPopUpVisible().observe(viewLifecycleOwner) { visible ->
            when (visible) {
                true -> fragment.showRequestBreakPopUp()
                // false clears the pending pop-up and closes the dialog. A null value does
                // nothing.
                false -> {
                    fragment.mapFragmentController.clearPopUp()
                    fragment.dismissCurrentDialog()
                }
                else -> {}
            }
        }
        // When the timer emits, the pop-up state is cleared, the dialog closes and the break
        // request is sent, whatever the emitted value.
        fragment.mapFragmentController.getTimer().observe(viewLifecycleOwner) {
            fragment.mapFragmentController.clearPopUp()
            fragment.dismissCurrentDialog()
            planViewModel.requestSpontaneousBreak()
        }
        planViewModel.unexpectedRideTaskEvent.observe(viewLifecycleOwner) { data ->
            fragment.getStudentsScanningViewModel().onUnexpectedRideTask(data)
        }
        // The stop id is not read. Any emission clears the no-show state and reloads the trips.
        planViewModel.noShowStopIdEvent.observe(viewLifecycleOwner) { data ->
            navigationViewModel.clearNoShowState()
            upcomingStopsViewModel.refreshTrips()
        }
        planViewModel.shiftSwitchStopEvent.observe(viewLifecycleOwner) { stopId ->
            fragment.autoSwitchShiftViewModel.startAutoSwitch(stopId)
        }
        // The shift-end-allowed flag is what enables the stops model's break option here.
        planViewModel.shiftEndAllowedLive.observe(viewLifecycleOwner) { allow ->
            fragment.stopsViewModel.setBreakEnabled(allow)
        }

        planViewModel.serviceTagsLive.observe(viewLifecycleOwner) { serviceTags ->
            fragment.riderCountViewModel.applyServerTags(serviceTags)
        }

        // Each emitted comments page replaces the page shown by the shared comments model.
        planViewModel.shiftCommentLive.observe(viewLifecycleOwner){
            commentsOnShiftData->
            fragment.commentsOnShiftViewModel.setPage(commentsOnShiftData)
        }

        riderCountViewModel.apply {
            // A reset opens the rider-count sheet on the activity's fragment manager.
            resetEvent.observe(viewLifecycleOwner) {
                requireActivity().supportFragmentManager.showRiderCount()
            }
            // Drawer expand and collapse are passed to the comments model, so it knows when the
            // drawer is expanded or collapsed.
            expandDrawerEvent.observe(viewLifecycleOwner) {
                fragment.commentsOnShiftViewModel.onDrawerExpanded()
            }
            collapseDrawerEvent.observe(viewLifecycleOwner) {
                fragment.commentsOnShiftViewModel.onDrawerCollapsed()
            }

        }

        tasksViewModel.apply {
            // An expired stop first updates the current card, then refreshes the plan's wait
            // timers for that stop with both flags true.
            expiredStopId.observe(viewLifecycleOwner) { stopId ->
                fragment.currentStopPointViewModel.onStopExpired()

                planViewModel.updateStopWaitTimers(stopId, true, true)
            }
            // The timer clears the id (null) when it resets, to re-arm the event: only an id moves the timers on.
            noShowEndedStopId.observe(viewLifecycleOwner) { id: String? ->
                // The second argument keeps its default value.
                if (id != null) planViewModel.updateStopWaitTimers(id, shouldRefresh = true)

            }
        }

        // Every new trip list reaches the timeliness model, which checks it for late stops.
        upcomingStopsViewModel.tripsLive.observe(viewLifecycleOwner) { list ->
            fragment.timelinessNotificationViewModel.onStopPointsChanged(list)
        }
        // The timeliness notification's "details" opens the upcoming stops, where the late stops are listed.
        fragment.timelinessNotificationViewModel.detailsNavigation.observe(viewLifecycleOwner) {
            showLastScreenDetails()
        }
        // Any stops update reloads the upcoming trips. The emitted value is not read.
        getCurrentStopsViewModel().stopsUpdates.observe(viewLifecycleOwner) {
            this@MapV2Fragment.refreshStops()

        }
        // Recenter requests are observed from here, so they share this method's view lifecycle.
        observeRecenterRequests()
        // A details event opens the student-ID search dialog (openSettingsHub).
        stopsViewModel.detailsEvent.observe(viewLifecycleOwner) {
            fragment.openSettingsHub()
        }

        // The tap is logged before the drop-off-all sheet opens, so the log entry comes first.
        stopsViewModel.listEvent.observe(viewLifecycleOwner) {
            planViewModel.logDropoffAllTapped()
            fragment.onStopsLoaded()
        }

        // Opens the keyboard input sheet bound to the plan model.
        stopsViewModel.mapEvent.observe(viewLifecycleOwner) {
            fragment.onMapDrawn()
        }

        // The list flag follows the day plan in both directions. Only a visible plan also opens
        // the stopless-tasks main sheet.
        dayPlanViewModel.dayPlanVisibleLive.observe(viewLifecycleOwner) { visible ->

            fragment.stopsViewModel.setListVisible(visible)
            if (visible) {
                fragment.onMapIdle()
            }
        }

        // Any non-null value collapses the map and resets the tooltips. null expands it again.
        dayPlanViewModel.DialogEvents.observe(viewLifecycleOwner) { visible ->
            fragment.stopsViewModel.setMapCollapsed(visible != null)
            if (visible != null) {
                fragment.onTooltipsCleared()
            }
        }
        // Loaded shifts and an end-shift signal both open the day plan screen.
        dayPlanViewModel.getShiftsLoadedEvent().observe(viewLifecycleOwner) {
            fragment.openDayPlanScreen()
        }

        shiftViewModel.endShiftSignal.observe(viewLifecycleOwner) {
            fragment.openDayPlanScreen()
        }

        // A pin request opens the comments sheet in the child fragment manager.
        pinViewModel.pinRequests.observe(viewLifecycleOwner) {
            childFragmentManager.showCommentsOnShift()
        }

        // Only true opens the data-tracking screen. false does nothing.
        dataTrackingViewModel.isSettingsVisible().observe(viewLifecycleOwner) { visible ->

            if (visible) {
                fragment.onMapLoaded()
            }
        }

        // From the other part of this fragment.

        themeViewModel.getTheme().observe(viewLifecycleOwner,
            Observer { applyMapOptions(it) },
        )

        // The polyline model gets the mode before the arrows model, so polylines drawn afterwards
        // use it. The arrows part is skipped before the map is ready.
        themeViewModel.getThemeMode().observe(viewLifecycleOwner,
            Observer { mode ->
                polylineViewModel.themeMode = mode
                mapController?.setThemeMode(mode)
            },
        )

        // Options are applied first, and then the current stop is re-sent from the plan's stops.
        mapViewModel.getMapConfigLiveData().observe(viewLifecycleOwner,
            Observer { config ->
                onMapConfigurationsUpdate(config)
                resetCurrentStop()
            },
        )

        // A bearing position re-centers through a callback. When the move ends, either way,
        // finishCameraMove is called.
        mapCameraController.getBearingPosition().observe(viewLifecycleOwner,
            Observer { centerCamera(it) },
        )

        // Zoom level and zoom events both go through updateZoom. It does nothing until the map has
        // content and the arrows model exists.
        mapCameraController.getZoomLevel().observe(viewLifecycleOwner,
            Observer { updateZoom(it) },
        )

        // A location position is applied to the camera directly, with no animation and no
        // callback.
        mapCameraController.getCurrentLocationPosition().observe(viewLifecycleOwner,
            Observer { moveCamera(it) },
        )

        // Bounds animate the camera. Completion and cancel both mark it idle and refresh the
        // arrows.
        mapCameraController.getBoundsPosition().observe(viewLifecycleOwner,
            Observer { animateCamera(it) },
        )

        mapCameraController.getZoomEvent().observe(viewLifecycleOwner,
            Observer { updateZoom(it) },
        )

        mapCameraController.getUserInteracting().observe(viewLifecycleOwner,
            Observer { updatePannedState(it) },
        )

        // The van marker is drawn from the snapped layer, and its position also sets the camera's
        // bearing target.
        mainViewModel.getSnappedLayer().observe(viewLifecycleOwner,
            Observer { updateVanLocationMarker(it) },
        )

        mainViewModel.getOriginalLocationData().observe(viewLifecycleOwner,
            Observer { handleOriginalLocation(it) },
        )

        stopsMarkersViewModel.getMarkersLiveData().observe(viewLifecycleOwner,
            Observer { updateStopMarkers(it) },
        )

        // The visibility flag is sent together with the bottom padding dimension, so the map
        // config can make room for the bar.
        navigationViewModel.imHereEnabled.observe(viewLifecycleOwner,
            Observer { visible ->
                mapViewModel.setNavigationBarData(
                    MapViewModel.ConfigVisibilityData(
                        visible,
                        ResourceUtils.getDimensionSize(DimenIds.bottomPadding),
                    ),
                )
            },
        )

        // Skipped without a host or before it has content. isStopHandled counts as false when
        // navigation has no current stop.
        navigationViewModel.getCurrentRoutePointLiveData().observe(viewLifecycleOwner,
            Observer { routePoint ->
                val mapProvider = mapProvider ?: return@Observer
                if (mapProvider.hasContent()) {
                    mapController?.onNextRoutePoint(
                        routePoint,
                        mapProvider.createProjection(),
                        navigationViewModel.getCurrentStop()?.isStopHandled ?: false,
                    )
                }
            },
        )
    }

    /**
     * Same host as mapProvider. onDestroyView sets it to null, after which every adapter?. call in
     * a late callback does nothing.
     */
    private var adapter: MapViewHostBase<*, *, *>? = null

    /**
     * Holds only the auto-switch progress animation started in showCurrentStop. It becomes null on
     * end or in cancelRouteAnimator.
     */
    private var progressAnimator: ObjectAnimator? = null

    private val currentStopPointViewModel: CurrentStopPointViewModel by activityViewModels()

    private val keyboardScannerViewModel: KeyboardScannerViewModel by activityViewModels()

    private fun showTaskSheet(taskUiData: StopTask.BreakTask2) {
        // Any dialog in `dialog` closes first, because the field holds one dialog and the new one
        // replaces it.
        dismissCurrentDialog()
        val taskBinding = CurrentStopPointBinding4.inflate(layoutInflater)
        taskBinding.setViewModel(currentStopPointViewModel)
        // The break task itself is the layout's listener, so the dialog's buttons call into the
        // task data.
        taskBinding.listener = taskUiData
        taskBinding.lifecycleOwner = this
        dialog = createCustomViewDialog(requireActivity(), taskBinding.root, R.drawable.quantum_gm_ic_menu_white_24)
    }

    private fun showKeyboardSheet() {
        // Drop-off-all is flagged visible before the keyboard dialog opens.
        studentsScanningViewModel.setDropOffAllVisible(true)
        dismissCurrentDialog()
        val board = PlanLayoutBinding.inflate(layoutInflater)
        board.setViewModel(planViewModel)
        board.lifecycleOwner = this
        // The dialog's key events go through the keyboard-scanner model. The filter reports
        // whether an event came from an external device.
        dialog = createCustomDialog(requireActivity(), board.root, keyEventListener = createKeyEventHandler(), eventResult = createKeyEventFilter())
    }

    private fun observeSearchQuery() {
        val controller = keyboardScannerViewModel
        controller.getScannedText().observe(viewLifecycleOwner) { qrText ->
            if (qrText != null) {
                studentsScanningViewModel.onQrScanned(qrText)
                controller.clearScannedText()
            }
        }
    }

    private fun dismissFragmentSheets() {
        dismissCurrentDialog()
        childFragmentManager.showUnexpectedScan()
    }

    private fun displayRouteData(polylineLine: PolylineOptions, altPolylineLine: PolylineOptions) {
        // With the route-line flag off, no polyline is drawn, and the call returns after logging.
        if (!FeatureFlags.isMapRouteLineShown()) {
            Timber.d("displayRouteData: route is not displayed according to the featureToggleManager")
            return
        }
        adapter?.vectorRenderer?.draw(polylineLine)
        adapter?.vectorRenderer?.draw(altPolylineLine)
    }

    private fun observeRouteViewModel() {
        val routeVm = routeViewModel
        // Each emission records a data-tracking start with the model's id and the status and
        // message from the emission.
        routeVm.uiData.observe(viewLifecycleOwner, {
            dataTrackingViewModel.onDataTrackingStarted(routeViewModel.id, it.message, it.status)
        })
        // Any emission reloads the plan and then the upcoming trips.
        routeVm.uiDataLive.observe(viewLifecycleOwner) {
            planViewModel.reloadPlan()
            refreshStops()
        }
        // true redraws the stop markers held by the markers model, and false reloads the trips.
        // null does nothing.
        routeVm.popUpVisible.observe(viewLifecycleOwner) {
            it?.let { visible ->
                if (visible) refreshMarkers() else refreshStops()
            }
        }
    }

    private fun showInfoSheet() {
        dismissCurrentDialog()
        val shiftBinding = ShiftBinding.inflate(layoutInflater)
        shiftBinding.setViewModel(shiftViewModel)
        shiftBinding.lifecycleOwner = this
        dialog = createCustomViewDialog(requireActivity(), shiftBinding.root, R.drawable.quantum_gm_ic_menu_white_24)
    }

    private fun cancelRouteAnimator() {
        // Cancelling triggers the listener set in showCurrentStop, and the field is cleared here
        // as well.
        progressAnimator?.cancel()
        progressAnimator = null
    }

    private fun observeCurrentStopPoint() {
        val stopPointViewModel = currentStopPointViewModel
        this.binding.setCurrentStopPointViewModel(stopPointViewModel)

        // Finished-stop events go to the plan as state changes of that stop.
        stopPointViewModel.stopFinishedEvents.observe(viewLifecycleOwner) {
            planViewModel.onStopStateChanged(it)
        }

        // Break and task actions of the current stop's card go to the plan.
        stopPointViewModel.actions.observe(viewLifecycleOwner) { actions ->
            planViewModel.applyTaskActions(actions)
        }

        stopPointViewModel.closeRequested.observe(viewLifecycleOwner) {
            // Closes both the dialog and the bottom sheet.
            onCloseRequested()
        }

        stopPointViewModel.getOpenUpcomingStopsEvent().observe(viewLifecycleOwner) {
            showLastScreenDetails()
        }

        // The stop's details open with the SHOW_TASKS trigger. The event chooses whether the rider
        // counter opens with them.
        stopPointViewModel.getShowTasksEvent().observe(viewLifecycleOwner) {
            openDetailsScreen(
                id = it.stopId,
                trigger = DetailsScreenDisplayTrigger.SHOW_TASKS,
                shouldAutoOpenRiderCounter = it.autoOpenRiderCounter
            )
        }

        // A break task among the new tasks closes the open dialog first.
        stopPointViewModel.tasksUiData
            .observe(viewLifecycleOwner) { newTasks ->
                val tasks = newTasks.orEmpty()
                if (tasks.none { it is StopTask.BreakTask2 }) {
                    planViewModel.onTasksChanged(tasks)
                } else {
                    dismissCurrentDialog()
                    planViewModel.onTasksChanged(tasks)
                }
            }

        stopPointViewModel.callRiderLoading
            .observe(viewLifecycleOwner) { updateProgressDialog(it) }

        stopPointViewModel.errors
            .observe(viewLifecycleOwner) { showErrorDialog(it) }

        stopPointViewModel.waitTaskTimer
            .observe(viewLifecycleOwner) {
                // A non-null duration drains the progress bar over that many milliseconds
                // (animateCameraTravel).
                if (it != null) animateMarkers(it)
            }

        stopPointViewModel.getPendingWaitTask()
            .observe(viewLifecycleOwner) {
                // A pending wait task opens its sheet, which replaces any open sheet.
                if (it != null) showWaitSheet(it)
            }

        stopPointViewModel.getSelectedWaitTask()
            .observe(viewLifecycleOwner) {
                // A selected wait task updates the plan, and then every binding expression is
                // re-evaluated.
                if (it != null) {
                    planViewModel.onWaitTaskUpdated(it)
                    this.updateStopUi()
                }
            }
        stopPointViewModel.endBreakDialogTask
            .observe(viewLifecycleOwner) {
                // A task opens the break dialog, and null closes whatever dialog is open.
                // breakOverDialogTask below behaves the same.
                if (it != null) this.showTaskSheet(it)
                else dismissCurrentDialog()
            }
        stopPointViewModel.breakOverDialogTask
            .observe(viewLifecycleOwner) {
                if (it != null) this.showTaskSheet(it)
                else dismissCurrentDialog()
            }

        stopPointViewModel.stopPointUiData.observe(viewLifecycleOwner) {
            // Runs in the fragment's lifecycleScope, not the view's, so the coroutine ends when
            // the fragment is destroyed rather than with the view.
            lifecycleScope.launch {
                StopPointLayoutCoroutine(this@MapV2Fragment, it)
            }

            // While scanning is paused, the scanning model keeps its previous stop data.
            if (!planViewModel.isScanningPaused()) {
                studentsScanningViewModel.setStopUiData(it)
            }
        }

        stopPointViewModel.openRiderCounter.observe(viewLifecycleOwner) {
            riderCountViewModel.onScreenDisplayed()
        }

        stopPointViewModel.closeRiderCounter.observe(viewLifecycleOwner) {
            riderCountViewModel.onScreenClosed()
        }

        // The plan's points replace the route points of the fragment-scoped routePlanViewModel.
        stopPointViewModel.plan.observe(viewLifecycleOwner) { plan ->
            routePlanViewModel.setRoutePoints(plan)
        }

        stopPointViewModel.activeBreakTask.observe(viewLifecycleOwner) { onBreak ->
            val adapter = this.adapter ?: return@observe

            // Skipped before the map has content. Otherwise the break flag goes to the arrows
            // model with the projection and the current route point, which may be null.
            if (adapter.hasContent()) {
                mapController?.setOnBreak(
                    onBreak,
                    adapter.createProjection(),
                    navigationViewModel.getCurrentRoutePointOrNull()
                )
            }
        }
    }

    private fun showConfirmDialog() {
        val requireActivity = requireActivity()
        val titleRes = getString(R.string.open_navigation_confirm_title)
        // The same app-name label fills both placeholders of the description string.
        val descriptionRes = getString(
            R.string.open_navigation_confirm_description,
            getString(R.string.label_stop_waze),
            getString(R.string.label_stop_waze)
        )
        val confirmButtonTextRes = R.string.open_navigation_confirm_open
        val cancelButtonTextRes = R.string.open_navigation_confirm_cancel
        // Both callbacks forward to the companion's static handlers with this fragment. Those
        // handlers close the dialog themselves.
        val onCancelButtonPressed: MaterialDialog.SingleButtonCallback = MaterialDialog.SingleButtonCallback { dialog, button ->
            onExternalNavigationDismissed(this, dialog, button)
        }
        val onConfirmButtonPressed: MaterialDialog.SingleButtonCallback = MaterialDialog.SingleButtonCallback { dialog, button ->
            onExternalNavigationConfirmed(this, dialog, button)
        }
        val cancelButtonTextColor = ContextCompat.getColor(requireContext(), R.color.grey4)
        val confirmButtonTextColor = ContextCompat.getColor(requireContext(), R.color.blue)
        showDialog(
            requireActivity,
            title = titleRes,
            content = descriptionRes,
            positiveText = confirmButtonTextRes,
            positiveCallback = onConfirmButtonPressed,
            negativeText = cancelButtonTextRes,
            negativeCallback = onCancelButtonPressed,
            negativeColor = cancelButtonTextColor,
            positiveColor = confirmButtonTextColor
        )
    }

    /**
     * Fragment-scoped as well, so shift comments state is not shared with other screens.
     */
    // The activity's copy (bottomSheetViewModel), which the comments sheet and the main layout use.
    private val commentsOnShiftViewModel: CommentsOnShiftViewModel by activityViewModels { CommentsViewModelFactory() }

    private fun observeRecenterRequests() {
        // Any request makes the camera follow the current location again.
        recenterViewModel.recenterRequested.observe(viewLifecycleOwner) {
            onRecenterRequested()
        }
    }

    private fun observeStudentsScanning() {
        val model = getStudentsScanningViewModel()

        model.getSnackbarEvent().observe(viewLifecycleOwner) { data ->
            val undoAction = SnackBarActionButtonData(ResourceIds2.undo) {
                getStudentsScanningViewModel().undoTask(data)
            }
            // The undo window comes from config seconds converted to milliseconds. For example, 5
            // becomes 5000 ms.
            binding.root.showRiderBanner(
                data,
                undoAction,
                TimeUnit.SECONDS.toMillis(
                    ViaDriverApp.getConfigStore().getConfig().features.tasksList.undoTaskTimerInSeconds.toLong()
                )
            )
        }

        // A scan's pickup and the banner's undo reach the plan also while no stop sheet is open.
        model.getUndoTasks().observe(viewLifecycleOwner) { actions -> planViewModel.applyTaskActions(actions) }

        model.getUnrecognizedRiderEvent().observe(viewLifecycleOwner) {
            requireView().showUnrecognizedRiderBanner()
        }

        // The unexpected ride tasks replace the plan's ride-task list through setRideTasks.
        model.getUnexpectedRideTasks().observe(viewLifecycleOwner) { data ->
            updateRideTasks(data)
        }

        // Manual-ID verification and confirmation tasks both open the same unexpected-ride dialog.
        // A null task opens nothing.
        model.getVerifyManualIdTask().observe(viewLifecycleOwner) { data ->
            if (data != null) {
                showUnexpectedRideTaskDialog(data)
            }
        }

        // A successful scan closes the dialog, clears the menu state, hides add-rider and disables
        // scanning.
        model.getScanSuccessEvent().observe(viewLifecycleOwner) {
            cleanUpMap()
        }

        // Triggers the stops model's list event. This fragment's own listEvent observer then logs
        // the tap and opens the drop-off-all sheet.
        model.getDropOffAllEvent().observe(viewLifecycleOwner) {
            stopsViewModel.triggerListEvent()
        }

        model.getConfirmationTask().observe(viewLifecycleOwner) { data ->
            if (data != null) {
                showUnexpectedRideTaskDialog(data)
            }
        }

        model.getStatusText().observe(viewLifecycleOwner) { status ->
            model.updateStatusText(status)
        }

        // Leaving the station closes the open dialog only. Sheets stay open.
        model.getLeaveStationEvent().observe(viewLifecycleOwner) {
            dismissCurrentDialog()
        }

        // Only true opens the scanning screen, whose start sets it back to false; false is ignored.
        model.getManualEntryShown().observe(viewLifecycleOwner) { shown ->
            if (shown) {
                navigateToScanning()
            }
        }

        // Reopens the last open screen (upcoming stops or stop details) and then clears the saved
        // details.
        model.getStopPointDetailsEvent().observe(viewLifecycleOwner) { lastScreenDetails ->
            handleLastScreen(lastScreenDetails)
        }
    }

    private fun setupClickListeners() {
        // Both speed-panel icons act on the map's overlay renderer: the left one clears it and the
        // right one resets it. Before the map exists, or after the view is destroyed, taps do
        // nothing.
        binding.speedPanel.contentBinding.leftIcon.setOnClickListener {
            adapter?.getOverlayRenderer()?.clear()
        }

        binding.speedPanel.contentBinding.rightIcon.setOnClickListener {
            adapter?.getOverlayRenderer()?.reset()
        }
    }

    // Closes a dialog that is still on screen before showing the error.
    private fun showErrorDialog(error: BaseError?) {
        val dialog: Dialog? = this.dialog
        // The dialog is dismissed only while it is actually showing. The field keeps its reference
        // afterwards.
        if (dialog != null && dialog.isShowing) {
            this.dialog?.dismiss()
        }
        val activity = requireActivity()
        // A null error still shows the dialog, with a null message under the error title.
        showDialog(
            activity,
            getString(ResourceIds2.errorTitle),
            error?.message,
            ResourceIds2.ok,
            null,
            0,
            null
        )
    }

    private var sheetDialog: Dialog? = null

    // Only one sheet is open at a time: a new sheet replaces the one shown before.
    private fun showSheetDialog(newSheetDialog: Dialog) {
        // The previous sheet is dismissed before the field is replaced, so no open sheet loses its
        // reference.
        sheetDialog?.dismiss()
        sheetDialog = newSheetDialog
        newSheetDialog.show()
    }

    private fun showDropOffAllSheet() {
        dismissCurrentDialog()
        // The scanning model and the stops list are both flagged visible before the sheet bound to
        // stopsViewModel is built.
        getStudentsScanningViewModel().setDropOffAllVisible(true)
        stopsViewModel.setListVisible(true)
        dismissCurrentDialog()
        val sheetBinding = DropOffAllSheetBinding.inflate(layoutInflater)
        sheetBinding.viewModel = stopsViewModel
        sheetBinding.lifecycleOwner = this
        val activity = requireActivity()
        val view = sheetBinding.root
        showSheetDialog(createSheetDialog(activity, view, StyleIds.bottomSheetDialog))
    }

    private fun showTaskSheet(taskUiData: StopTask.UiData) {
        dismissCurrentDialog()
        // The model is told the sheet opened before the sheet's binding is created.
        currentStopPointViewModel.onTaskSheetOpened()
        val sheetBinding = TaskInstructionSheetBinding.inflate(layoutInflater)
        sheetBinding.viewModel = currentStopPointViewModel
        sheetBinding.taskUiData = taskUiData
        sheetBinding.lifecycleOwner = this
        val activity = requireActivity()
        val view = sheetBinding.root
        showSheetDialog(createSheetDialog(activity, view, StyleIds.bottomSheetDialog))
    }

    private fun navigateToScanning() {
        val fragmentActivity = activity
        if (fragmentActivity != null) {
            val directions = ActionMapV2Directions.toScanning()
            // Looks up the NavController through Navigation on the activity's nav host. Nothing
            // happens when the fragment is not attached.
            NavigationUtils.navigateSafely(
                Navigation.findNavController(fragmentActivity, ResourceIds.navHostFragment),
                directions
            )
        }
    }

    private fun showLoadingSheet() {
        dismissCurrentDialog()
        val sheetBinding = LoadingSheetBinding.inflate(layoutInflater)
        // The sheet binds the activity-scoped loading model and replaces any open sheet.
        sheetBinding.viewModel = loadingViewModel
        sheetBinding.lifecycleOwner = this
        val activity = requireActivity()
        val view = sheetBinding.root
        showSheetDialog(createSheetDialog(activity, view, StyleIds.bottomSheetDialog))
    }

    private fun navigateToTripDetails() {
        val fragmentActivity = activity
        if (fragmentActivity != null) {
            // Reached through onNavigationBack. Nothing happens when the fragment is not attached.
            val directions = ActionMapV2Directions.toTripDetails()
            NavigationUtils.navigateSafely(
                Navigation.findNavController(fragmentActivity, ResourceIds.navHostFragment),
                directions
            )
        }
    }

    private fun showWaitSheet(waitTaskData: WaitTaskData) {
        dismissCurrentDialog()
        val sheetBinding = StopPointBinding2.inflate(layoutInflater)
        // The wait-task data is the layout's stop point, and the current-stop model handles its
        // actions.
        sheetBinding.setViewModel(currentStopPointViewModel)
        sheetBinding.setStopPoint(waitTaskData)
        sheetBinding.lifecycleOwner = this
        val activity = requireActivity()
        val view = sheetBinding.root
        showSheetDialog(createSheetDialog(activity, view, StyleIds.bottomSheetDialog))
    }

    /**
     * Static handlers that take the fragment as an argument, so the dialog callbacks do not
     * capture it beyond the call.
     */
    companion object {
        // Button callbacks of the external navigation dialog.
        private fun onExternalNavigationConfirmed(
            fragment: MapV2Fragment, dialog: MaterialDialog?, action: DialogAction
        ) {
            // The permission request is marked as answered before the system overlay settings
            // open, then the dialog closes.
            fragment.externalNavigationViewModel.dismissPermissionRequest()
            fragment.requestOverlayPermission()
            dialog?.dismiss()
        }

        private fun onExternalNavigationDismissed(
            fragment: MapV2Fragment, dialog: MaterialDialog?, action: DialogAction
        ) {
            // Declining asks the external-navigation model to return to the app, then closes the
            // dialog.
            fragment.externalNavigationViewModel.onReturnToAppRequested()
            dialog?.dismiss()
        }
    }

    private fun inventoryServiceViewModel(): InventoryServiceViewModel = detailsViewModelDelegate

    // Presses the dialog's submit button when the keyboard's Done action fires on non-empty input.
    private fun onDialogEditorAction(
        dialogBinding: StudentsScanningBinding,
        view: TextView,
        actionId: Int,
        event: KeyEvent?,
    ): Boolean {
        // For example, Done on "" returns false and the IME's default handling goes on, while Done
        // on "1234" clicks the submit button and consumes the event.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            val text = view.text
            if (text.length > 0) {
                dialogBinding.primaryButton.performClick()
                return true
            }
        }
        return false
    }

    private fun setupListeners() {

        snapperViewModel.apply {
            // Each snapped location updates the van marker, polylines, current stop, camera and
            // stop markers (onLocationSnapped).
            snapStateLiveData.observe(viewLifecycleOwner,
                Observer { onLocationSnapped(it) },
            )

            reroutingState.observe(viewLifecycleOwner,
                Observer { state ->
                    heartbeatViewModel.onReroutingStateChanged(state)
                },
            )
        }

        navigationViewModel.apply {
            // Non-null data that is not a route-update state is ignored. Null data goes through,
            // and a null result from getRoutePointsUntilFirstStop sets the route points to null.
            getRoutePlanData().observe(viewLifecycleOwner,
                Observer { data ->
                    if (data != null && !data.isRouteUpdateState()) return@Observer

                    val nextStopPoints = getRoutePointsUntilFirstStop(data)
                    // Each route point keeps only its location and its live-stop flag in the
                    // RoutePath sent to the fragment-scoped location generator.
                    routePlanViewModel.setRoutePoints(
                        nextStopPoints?.let { stop ->
                            RoutePath(
                                stop.routeId,
                                stop.allRoutePoints.map { point ->
                                    RoutePoint(
                                        point.location,
                                        point.isLiveStopPoint,
                                    )
                                },
                            )
                        },
                    )
                    // The camera model gets the same points that were just turned into the
                    // RoutePath.
                    mapCameraController.setRoutePoints(nextStopPoints)
                },
            )

            // A stop id event selects that stop's plan, with the flag true.
            getStopIdEvent().observe(viewLifecycleOwner,
                Observer { stopId ->
                    planViewModel.selectPlan(stopId, true)
                },
            )

            // Distance data goes to both the current stop and the external-navigation model.
            getSnappedLocationLiveData().observe(viewLifecycleOwner,
                Observer { eta ->
                    currentStopPointViewModel.onDistanceDataUpdated(eta)
                    externalNavigationViewModel.onDistanceUpdated(eta)
                },
            )

            // The same ETA list feeds the upcoming stops, the current stop and the AVMS service.
            getEtaStopPoints().observe(viewLifecycleOwner,
                Observer { stops ->
                    upcomingStopsViewModel.setStopsEtaData(stops)
                    currentStopPointViewModel.onStopsEtaUpdated(stops)
                    avmsServiceViewModel.setStopsEta(stops)
                },
            )
        }

        settingsViewModel.apply {
            // A night-mode change only asks the theme model to refresh, and the theme LiveData
            // then redraws the map style.
            getMapNightMode().observe(viewLifecycleOwner,
                Observer {
                    themeViewModel.onRefresh()
                },
            )

            getViewMode().observe(viewLifecycleOwner,
                Observer { mode ->
                    mapController?.setViewMode(mode)
                },
            )
        }

        // Each emitted location goes both to locationViewModel and to the app's shared location
        // source.
        routePlanViewModel.locationLiveData.observe(viewLifecycleOwner,
            Observer { location ->
                locationViewModel.onLocationReceived(location)
                ViaDriverApp.getLocationSource().onLocationChanged(location)
            },
        )

        // Only true refreshes the menu.
        externalNavigationViewModel.refreshMenuLiveData.observe(viewLifecycleOwner,
            Observer { shouldRefresh ->
                if (shouldRefresh) menuViewModel.refreshMenu()
            },
        )

        // Waze needs the overlay permission for its way back: true asks the driver first.
        externalNavigationViewModel.permissionRequest.observe(viewLifecycleOwner,
            Observer { isRequested ->
                if (isRequested) showConfirmDialog()
            },
        )
    }

    private fun showUnexpectedRideTaskDialog(task: UnexpectedRideTaskData) {
        // Closes the open dialog before this one takes the `dialog` field.
        dismissCurrentDialog()
        val dialogBinding = StudentsScanningBinding4.inflate(layoutInflater)
        dialogBinding.setViewModel(studentsScanningViewModel)
        dialogBinding.setTask(task)
        dialogBinding.setLifecycleOwner(this)
        // Uses the same key handler and filter as the other scanning dialogs, so scanner input
        // reaches the keyboard-scanner model while the dialog has focus.
        dialog = createCustomDialog(
                requireActivity(), dialogBinding.getRoot(), DrawableIds.testIcon,
                createKeyEventHandler(),
                createKeyEventFilter()
            )
    }

    private fun createKeyEventHandler(): Function1<KeyEvent, Unit> {
        // The keyboard-scanner model wraps its own onKeyEvent, and the dialog calls the result for
        // each key event.
        return this.keyEventsHandler.wrapKeyHandler { event ->
            keyEventsHandler.onKeyEvent(
                event
            )
        }
    }
    /** Polyline  */
    private fun observePolylines() {
        // Passed and future sections arrive as lists, and the current section as a single item.
        // All three end in applyPolylineUiData.
        polylineViewModel.getPassedSections()
            .observe(getViewLifecycleOwner()) { polylinesUiData -> showPolylines(polylinesUiData) }

        polylineViewModel.getCurrentSection()
            .observe(getViewLifecycleOwner()) { polylineUiData -> applyPolylineUiData(polylineUiData) }

        polylineViewModel.getFutureSections()
            .observe(getViewLifecycleOwner()) { polylinesUiData -> showPolylines(polylinesUiData) }
    }

    private fun hideCurrentStop() {
        // Opened for PlateDialogAction.SHOW. It shows the shift dialog bound to shiftViewModel in
        // place of any open dialog.
        dismissCurrentDialog()
        val shiftChangeBinding = ShiftBinding6.inflate(layoutInflater)
        shiftChangeBinding.setViewModel(shiftViewModel)
        shiftChangeBinding.setLifecycleOwner(this)
        dialog = createCustomViewDialog(requireActivity(), shiftChangeBinding.getRoot(), DrawableIds.testIcon)
    }

    private fun createKeyEventFilter(): Function1<KeyEvent, Boolean> {
        // The filter is the keyboard-scanner model's check of whether an event came from an
        // external device.
        return this.keyEventsHandler.wrapKeyResultHandler { event ->
            keyEventsHandler.isFromExternalDevice(
                event
            )
        }
    }

    private fun animateCamera(cameraPosition: GroundOverlayOptions) {
        val renderer = adapter?.getOverlayRenderer()
        if (renderer == null) return
        // Animates to the bounds, passing the position's zIndex as the third argument. Completion
        // and cancel both mark the camera idle and refresh the arrows, so a cancelled animation
        // never leaves the camera in a moving state.
        renderer.animate(cameraPosition.getBounds(), cameraPosition.getZIndex(), 0f, 0f, object : CancellableCallback {
            override fun onConfirm() {
                mapCameraController.markCameraIdle()
                mapController?.refresh()
            }

            override fun onCancel() {
                mapCameraController.markCameraIdle()
                mapController?.refresh()
            }
        })
    }

    private fun showCurrentStop() {
        // For example, progress 40, max 100 and remaining time 6000 ms move the bar from 40 to 100
        // in 6 seconds.
        progressAnimator = ObjectAnimator.ofInt(
            binding.infoPanel.progressBar,
            "progress",
            autoSwitchShiftViewModel.progressPercentage,
            autoSwitchShiftViewModel.getMaxProgress()
        )
        if (progressAnimator != null) {
            progressAnimator!!.setDuration(autoSwitchShiftViewModel.remainingTime)
        }
        if (progressAnimator != null) {
            progressAnimator!!.start()
        }
        if (progressAnimator != null) {
            // The listener is added after start, but onAnimationEnd still fires. Android also
            // calls it after cancel, so the field is cleared either way.
            progressAnimator!!.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    this@MapV2Fragment.progressAnimator = null
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
    }

    /**
     * Same activity-store instance as mapCameraViewModel.
     */
    private val mapCameraController: MapCameraViewModel by activityViewModels()

    private fun updatePannedState(isPanned: Boolean) {
        if (mapController != null) {
            // Only the arrows model learns the panned state. Before the map is ready the value is
            // dropped.
            mapController!!.setPanned(isPanned)
        }
    }

    private fun animateMarkers(durationInMillis: Long) {
        animateCameraTravel(durationInMillis)
    }

    private fun moveCamera(cameraPosition: GroundOverlayOptions) {
        val renderer = adapter?.getOverlayRenderer()
        if (renderer != null) {
            // Applies the position directly, with no animation and no completion callback.
            renderer.apply(cameraPosition)
        }
    }

    private fun animateCameraTravel(durationInMillis: Long) {
        // Retargeted on every call. The single value 0 given at creation makes the bar run from
        // its current progress down to zero.
        cameraAnimator.setTarget(binding.progressBar)
        // A null interpolator makes the animation linear. For example, progress 80 over 8000 ms is
        // back to 60 after 2000 ms of play time.
        cameraAnimator.setInterpolator(null)
        cameraAnimator.setDuration(durationInMillis)
        cameraAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            // On end the wait timer resets and every listener is removed, including this one, so
            // the next call starts with a clean set of animator listeners.
            override fun onAnimationEnd(animation: Animator) {
                currentStopPointViewModel.resetWaitTaskTimer()
                cameraAnimator.removeAllListeners()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        // Each frame reports the bar's progress and the play time, so the timer can resume from
        // where the bar is.
        cameraAnimator.addUpdateListener(AnimatorUpdateListener { animation ->
            currentStopPointViewModel.setProgressTimer(
                binding.progressBar.progress,
                cameraAnimator.getCurrentPlayTime()
            )
        })
        cameraAnimator.start()
    }

    /**
     * Activity-scoped MapScreen. It supplies the map's bottom padding and refreshes the map
     * config.
     */
    internal val mapSettingsHelper: MapScreen by activityViewModels()

    private fun centerCamera(cameraPosition: GroundOverlayOptions) {
        val renderer = adapter?.getOverlayRenderer()
        if (renderer == null) return
        // Renders to the bearing position. finishCameraMove runs whether the move completes or is
        // cancelled.
        renderer.render(cameraPosition, object : CancellableCallback {
            override fun onConfirm() {
                mapCameraController.finishCameraMove()
            }

            override fun onCancel() {
                mapCameraController.finishCameraMove()
            }
        })
    }

    private val mapInitializer: MapInitializer by lazy { MapInitializer() }

    private fun updateZoom(zoom: Float) {
        // Needs both a host with content and the arrows model. Zoom values arriving before the map
        // is ready are dropped.
        if (adapter == null || !adapter!!.hasContent()) return
        val controller = mapController ?: return

        val bottomPadding = mapSettingsHelper.mapBottomPadding
        val projection = adapter!!.createProjection()
        // The zoom goes to the arrows model with the bottom padding, a fresh projection and the
        // current route point, which may be null.
        controller.onZoomChanged(zoom, bottomPadding, projection, navigationViewModel.getCurrentRoutePointOrNull())
    }

    private fun stopAnimations() {
        binding.progressBar.clearAnimation()
        // Listeners are removed before end(), so ending here does not run onAnimationEnd and does
        // not reset the wait timer while the view is being torn down.
        cameraAnimator.removeAllListeners()
        cameraAnimator.end()
        cameraAnimator.cancel()
    }

    private fun cleanUpMap() {
        dismissCurrentDialog()
        menuViewModel.clearMenuState()
        moreOptionsViewModel.hideAddRider()
        studentsScanningViewModel.disableScanning()
    }

    private fun setDefaultZoomFromSettings() {
        // The default zoom is derived from the map's bottom padding.
        mapCameraController.setDefaultZoom(mapSettingsHelper.mapBottomPadding)
    }

    private fun onMapConfigurationsUpdate(mapConfig: MapConfig) {
        Timber.d("onMapConfigurationsUpdate() called with: mapConfig = [$mapConfig]")
        // Before the host exists, the options are skipped, but the camera is still re-centered
        // below.
        val options = if (adapter == null) null else adapter!!.optionsHolder
        if (options != null) {
            options.setEnabled2(mapConfig.buildingsEnabled)
            options.setClickable(mapConfig.compassEnabled)
            options.setScrollable(mapConfig.indoorLevelPickerEnabled)
            options.setZoomable(mapConfig.indoorEnabled)
            options.setRotatable(mapConfig.isMapToolbarEnabled)
            options.setVisible(mapConfig.isAllGesturesEnabled)
            options.setPadding(
                mapConfig.paddingStart, mapConfig.paddingTop,
                mapConfig.paddingEnd, mapConfig.paddingBottom, mapConfig.logoMarginBottom
            )
            options.setTilt(mapConfig.maxZoom)
        }
        // After new options, the camera re-centers on the last bearing position, if one was ever
        // set.
        val bearingPosition: GroundOverlayOptions? = mapCameraController.getBearingPosition().getValue()
        if (bearingPosition != null) {
            centerCamera(bearingPosition)
        }
    }

    private fun applyPolyline(polylineOptions: PolylineOptions, status: RouteStatus) {
        // A missing host or vector renderer makes every status a no-op.
        val polylines: VectorRenderer<*, *>? = if (adapter == null) null else adapter!!.getVectorRenderer()
        when (status) {
            ADD -> if (polylines != null) {
                polylines.draw(polylineOptions)
            }

            // UPDATE erases the polyline with these options. REMOVE passes the polyline's id to
            // setVectorTag.
            UPDATE -> if (polylines != null) {
                polylines.erase(polylineOptions)
            }

            REMOVE -> if (polylines != null) {
                polylines.setVectorTag(polylineOptions.id)
            }

            IGNORE -> {}
        }
    }

    private val cameraAnimator: ObjectAnimator by lazy {
        // One value only: the start is read from the bar's current progress when the animation
        // starts.
        ObjectAnimator.ofInt(binding.progressBar, "progress", 0)
    }
    private fun resetMapState() {
        mapUiViewModel.setShiftActive(false)
        navigationViewModel.reset()
        dayPlanViewModel.resetDayPlanItems()

        // From the other part of this fragment.
        resetViewModels()
        planViewModel.resetPlanState()
    }

    private fun applyPolylineUiData(polylineUiData: PolylineUiData) {
        // The alternative polyline, when present, gets the same status as the main one.
        applyPolyline(polylineUiData.polylineOptions, polylineUiData.status)
        if (polylineUiData.altPolylineOptions != null) {
            applyPolyline(polylineUiData.altPolylineOptions, polylineUiData.status)
        }
    }

    /**
     * Same activity-store instance as keyboardScannerViewModel and activityViewModel.
     */
    private val keyEventsHandler: KeyboardScannerViewModel by activityViewModels()

    private fun initMapUtils(mapUtils: SphericalGeometry<Any>) {
        // Runs on every ready callback, even when the fragment is no longer added.
        mapInitializer.run()
        
        // The host's ready callback can arrive after the fragment is detached. The guard keeps the
        // binding and the view lifecycle from being touched then.
        if (isAdded) {
            setDefaultZoomFromSettings()
            setupMapViews()
            setMapListeners()
            observePolylines()
            // Sets mapController, so the binding below receives a non-null controller.
            observeMapUtils(mapUtils)
            mapSettingsHelper.updateMapConfig()
            binding.setTripViewModel(this.mapCameraController)
            binding.setSnapperViewModel(this.snapperViewModel)
            binding.setMapStateViewModel(mapController)
            setupClickListeners()
        }
    }

    private fun showPolylines(polylinesUiData: List<PolylineUiData>) {
        // Each item is applied on its own, in list order.
        for (polylineUiData in polylinesUiData) {
            applyPolylineUiData(polylineUiData)
        }

        // For example, [ADD, REMOVE] reports polylines added, [REMOVE, REMOVE] reports them
        // cleared, [UPDATE] reports neither, and an empty list reports cleared.
        if (polylinesUiData.any { it.status == ADD }) {
            planViewModel.onPolylinesAdded()
        } else if (!polylinesUiData.any { it.status != REMOVE }) {
                planViewModel.onPolylinesCleared()
            }
    }

    private fun onLocationChanged(location: Location?) {
        // A null location is ignored. The theme, the rider count and the shift model all receive
        // the same location.
        if (location != null) {
            themeViewModel.onLocationChanged(location)
            riderCountViewModel.onLocationUpdated(location)
            shiftViewModel.updateLocation(location)
        }
    }

    /**
     * Shows a tooltip overlay for a marker.
     *
     * @param tooltipData the tooltip data to display
     */
    private fun showTooltip(tooltipData: ToolTipData?) {
        if (tooltipData != null) {
            // Builds a fresh bitmap before updating, so changed text shows on the existing marker.
            val tooltipMarker = buildTooltipMarker(tooltipData)
            if (adapter != null && adapter!!.getLayerRenderer() != null) {
                adapter!!.getLayerRenderer().update2(tooltipMarker)
            }
        }
    }

    private fun onLocationSnapped(snappedLocationData: SnappedLocationData) {
        // The speed is null when the location has no speed.
        val speed = if (snappedLocationData.getLocation().hasSpeed()) snappedLocationData.getLocation()
            .getSpeed() else null
        // The camera-follow flag is the opposite of the 3D view setting. The snapped and original
        // positions, the accuracy and the speed go to the marker model.
        mainViewModel.updateMarkerPosition(
            snappedLocationData.getSnappedPosition(),
            snappedLocationData.getOriginalLocation(),
            !UserSettings.getInstance().is3DViewMode(), true, snappedLocationData.getAccuracy(), speed
        )
        polylineViewModel.onLocationChanged(snappedLocationData)
        currentStopPointViewModel.snappedLocation = snappedLocationData
        mapCameraController.setLastLocation(snappedLocationData.getLocation())
        stopsMarkersViewModel.setSnappedLocation(snappedLocationData.getSnappedPosition())
    }

    private fun updateStopMarkers(markersData: List<StopMarker>) {
        // Each marker is handled on its own. Without a host or a layer renderer, ADD, UPDATE and
        // REMOVE are skipped and IGNORE only logs.
        for (marker in markersData) {
            when (marker.status) {
                ADD -> if (adapter != null && adapter!!.getLayerRenderer() != null) {
                    adapter!!.getLayerRenderer().render(marker.markerOptions)
                }

                UPDATE -> if (adapter != null && adapter!!.getLayerRenderer() != null) {
                    adapter!!.getLayerRenderer().update2(marker.markerOptions)
                }

                REMOVE -> if (adapter != null && adapter!!.getLayerRenderer() != null) {
                    adapter!!.getLayerRenderer().setTooltip(marker.markerOptions.id)
                }

                IGNORE -> Timber.d("Stop point ${marker.markerOptions.id} hasn't change, ignoring")
            }
        }
    }

    /**
     * Same activity-store instance as scanningViewModel. It runs the break pop-up and its timer.
     */
    private val mapFragmentController: SpontaneousBreakViewModel by activityViewModels()

    private fun clearMapOverlays() {
    }

    /**
     * The MapViewModelFactory with this fragment is used only when the activity store has no
     * StopTimerViewModel yet.
     */
    private val tasksViewModel: StopTimerViewModel by activityViewModels { MapViewModelFactory(this) }

    private fun updateRideTasks(data: List<UnexpectedRideTaskData>) {
        planViewModel.setRideTasks(data)
    }

    private fun handleOriginalLocation(originalLocationData: VehicleMarkerViewModel.OriginalLocationData) {
        // Without a host nothing is drawn. A host with a null layer or shape renderer would throw
        // in the branches below.
        if (adapter == null) {
            return
        }
        when (originalLocationData.status) {
            // The original-location marker and its polyline are always added, removed or updated
            // together.
            ADD -> {
                adapter!!.getLayerRenderer().render(originalLocationData.marker)
                adapter!!.getShapeRenderer().draw(originalLocationData.polyline)
            }

            REMOVE -> {
                adapter!!.getLayerRenderer().setTooltip(originalLocationData.marker.id)
                adapter!!.getShapeRenderer().setLabel(originalLocationData.polyline.id)
            }

            UPDATE -> {
                adapter!!.getLayerRenderer().update2(originalLocationData.marker)
                adapter!!.getShapeRenderer().update(originalLocationData.polyline)
            }

            IGNORE -> {}
            else -> {}
        }
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> MainBinding get() {
        // Used to inflate MainBinding, the layout all the binding-based code in this class works
        // on.
        return MainBinding::inflate
    }

    /**
     * These two view models are scoped to the activity, so other fragments in the same activity
     * share their state. The four below are scoped to this fragment and go away with it.
     */
    private val autoSwitchShiftViewModelDelegate =

        viewModels<AutoSwitchShiftViewModel>({ requireActivity() })

    /**
     * Resolved with the activity as owner, so this is the same instance as avmsServiceViewModel.
     */
    private val avmsServiceViewModelDelegate =

        viewModels<AvmsServiceViewModel>({ requireActivity() })

    /**
     * Fragment store and class, the same as accountViewModel and userViewModel.
     */
    private val tasksChangesViewModelDelegate = viewModels<TasksChangesViewModel> { RouteViewModelFactory(this) }

    /**
     * Scoped to this fragment, so it is not the stopsMarkersViewModel that
     * getStopsMarkersViewModel returns.
     */
    private val stopsMarkersViewModelDelegate = viewModels<StopsMarkersViewModel>()

    // The activity's copy, which the stop sheets, the scanning screen and the map screen's own observers share.
    private val studentsScanningViewModelDelegate = activityViewModels<StudentsScanningViewModel>()

    /**
     * Fragment-scoped SubServiceViewModel. It is not the activity's instance held by
     * bottomBarViewModelDelegate.
     */
    private val subServiceViewModelDelegate = viewModels<SubServiceViewModel>()

    /**
     * Calls the base's setupObservers, then creates the map host before any observer. The
     * observers are registered once per created view on viewLifecycleOwner, so a new view
     * registers them again and the old ones stop with the old view.
     */
    override fun setupViews(savedInstanceState: Bundle?) {
        super.setupObservers(savedInstanceState)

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

    @JvmName("bottomBarViewModelOf")
    private fun getBottomBarViewModel(): BottomBarViewModel {
        return bottomBarViewModel
    }

    @JvmName("stopsMarkersViewModelOf")
    private fun getStopsMarkersViewModel(): StopsMarkersViewModel {
        return stopsMarkersViewModel
    }

    private fun getStudentsScanningViewModel(): StudentsScanningViewModel {
        // The activity-scoped instance, the same one as the studentsScanningViewModel property.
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
    private fun updateVanLocationMarker(vanLocationMarker: MarkersUpdate) {
        // first() throws NoSuchElementException when the update carries no markers.
        val markerOptions = vanLocationMarker.markers.first()
        adapter?.getLayerRenderer()?.let { layerRenderer ->
            when (vanLocationMarker.status) {
                ADD -> layerRenderer.render(markerOptions)
                UPDATE -> layerRenderer.update2(markerOptions)
                REMOVE -> layerRenderer.setTooltip(markerOptions.id)
                else -> Unit
            }
        }
        // The bearing target follows the marker even when there is no host to draw it.
        mapCameraController.updateBearingPosition(
            LatLngBearing(markerOptions.position)
        )
        mapSettingsViewModel.onVanMarkerUpdated()
    }

    /**
     * Passes the given options to the map's selection handler, if there is one.
     */
    private fun applyMapOptions(options: StringPair) {
        // Passed to the host's selection handler. Nothing happens before the map exists.
        adapter?.getSelectionHandler()?.handle(options)
    }

    override fun openSettingsScreen() {
        activity?.let { activity ->
            val action = ActionMapV2Directions.toSettings()

            // Navigates with NavigationUtils.navigate, while the rental and scanning paths use
            // navigateSafely.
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
                directions = action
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
        // Resets the fragment-scoped sub-service model, then the settings and auto-switch configs,
        // then the rider count.
        getSubServiceViewModel().resetConfig()
        settingsViewModel.resetConfig()
        autoSwitchShiftViewModel.resetConfig()
        riderCountViewModel.onResetRequested()
    }

    override fun refreshDayPlanView() {
    }

    override fun clearDayPlanState() {
        // Starts the shift manually and shows the bottom bar's counter.
        shiftViewModel.startShiftManually()
        getBottomBarViewModel().setCounterVisible()
    }

    override fun refreshMenuView() {
        getBottomBarViewModel().hideCounter()
    }

    fun refreshStudentsScanning() {
        // Hands the plan model's current plan data to the scanning model.
        getStudentsScanningViewModel().setPlanData(planViewModel.getPlanData())
    }

    override fun handleDropOffAll() {
        planViewModel.dropOffAll()
    }

    override fun openPlanScreen() {
        getBottomBarViewModel().onCounterShown()
    }

    override fun openRequestBreakScreen() {
        // If a break pop-up is pending, its popUpVisible emission becomes true and the observer
        // opens showRequestBreakPopUp.
        mapFragmentController.showPopUpIfPending()
    }

    private fun showRequestBreakPopUp() {
        dismissCurrentDialog()
        val popUp = DualButtonBinding.inflate(layoutInflater)
        popUp.setState(mapFragmentController)
        // Bindings are executed at once, so the pop-up's views hold their values before the dialog
        // is built from them.
        popUp.executePendingBindings()
        dialog = createCustomViewDialog(requireActivity(), popUp.root, null)
    }

    override fun openStudentIdScreen() {
        openSettingsHub()
    }

    override fun openSettingsHub() {
        // Opening the search also clears the stop markers and the arrow state (resetViewModels)
        // before the dialog is built.
        getStudentsScanningViewModel().setStudentIdVisible(true)
        resetViewModels()

        val dialogBinding = StudentsScanningBinding.inflate(layoutInflater)
        dialogBinding.setStudentsViewModel(getStudentsScanningViewModel())
        dialogBinding.lifecycleOwner = this

        dialog = createCustomDialog(
                requireActivity(),
                dialogBinding.root,
                keyEventListener = createKeyEventHandler(),
                eventResult = createKeyEventFilter()
            )

        // The keyboard's Done action submits the search when the input is not empty.
        dialogBinding.searchInput.setOnEditorActionListener { view, actionId, event ->
            onDialogEditorAction(dialogBinding, view, actionId, event)
        }

        dialogBinding.searchInput.requestFocus()
        // Focus is requested first, and the window is then asked to show the soft keyboard;
        // toggleKeyboard toggles it once more.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)

        KeyboardUtils.toggleKeyboard(requireContext())
    }

    override fun exitScreen() {
        // Finishes the whole activity, not only this fragment.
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

    override val menuContent: MenuScreen
        get() = MenuScreen.MAP

    override val drawerLayout: DrawerLayout
        get() = binding.drawerLayout

    override val motionLayout: MotionLayout
        get() = binding.bottomBar.titleBar.menuMotionLayout

    override val recyclerView: RecyclerView
        get() = binding.bottomBar.titleBar.menuRecycler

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
        parameters: HashMap<String, String>?
    ) {
        // An invalid URL goes to the web view model as an InvalidUrlException, and no navigation
        // happens.
        if (!StringHelper.isValidWebUrl(url)) {
            webViewModel.onInvalidUrl(InvalidUrlException())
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
        // With the rental day plan enabled, the rental loading screen opens. Otherwise the rental
        // link opens in a web view, or nothing happens without a link.
        if (isRentalDayPlanEnabled) {
            activity?.let {
                NavigationUtils.navigate(
                    navController = NavControllerProvider.findNavController(it, ResourceIds.navHostFragment),
                    directions = ActionMapV2Directions.toRentalLoading()
                )
            }
        } else {
            openRentalWebView()
        }
    }

    override fun isRentalAvailable(): Boolean {
        // Needs both a loaded plan and a visible banner model.
        return planViewModel.isPlanLoaded() && vanLocationViewModel.isVisible()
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
        parameters: HashMap<String, String>?
    ) {
        // A blank URL does nothing at all. Unlike openWebViewScreen, it reports no error.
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

    override fun onDestroy() {
        super.onDestroy()
        // Clears the stop markers and arrows, and dismisses a dialog still held, when the fragment
        // itself goes away.
        resetViewModels()

        dialog?.dismiss()
    }

    override fun onDestroyView() {
        // Host callbacks are released first, then animations stop, so no frame or callback runs
        // against a view that is going away.
        adapter?.releaseCallbacks()
        stopAnimations()
        getStopsMarkersViewModel().clearMarkers()
        // The current stop's id is handed to navigation's route update as the view goes.
        navigationViewModel.updateRoute(
            currentStopPointViewModel.stopId
        )

        // After this, every adapter?. path is a no-op until a new view builds a new host.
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
        // The host saves its own state into the same bundle after the fragment's.
        adapter?.onSaveState(outState)
    }

    override fun onStart() {
        super.onStart()
        adapter?.onStart()
        // The rental state is refreshed on every start.
        carRentalViewModel.refreshRental()
    }

    override fun onStop() {
        super.onStop()
        // Ignored stop markers become active again before the host stops.
        getStopsMarkersViewModel().reactivateIgnoredMarkers()
        adapter?.onStop()
    }

    private fun resetMapAndStops() {
        resetViewModels()
        currentStopPointViewModel.onStopPointsUpdate(emptyList())
        planViewModel.resetDayPlanState()
    }

    /** Drops the fragment-held map state: the stop markers and the arrows drawn for the route. */
    private fun resetViewModels() {
        getStopsMarkersViewModel().clearMarkers()
        mapController?.resetArrowsState()
    }

    /** Asks the model that holds the upcoming stops to load them again. */
    private fun getCurrentStopsViewModel(): CurrentStopPointViewModel = currentStopPointViewModel

    /** After a new map configuration the current stop is set again: the plan's first stop, or none without a plan of stops. */
    private fun resetCurrentStop() {
        val stops = planViewModel.endShiftStateLive.value?.stops?.takeIf { it.type == PlanType.STOPS_WITH_TASKS }?.stops ?: emptyList()
        // For example, a STOPLESS_TASKS plan gives an empty list and a null current stop id.
        currentStopPointViewModel.onStopPointsUpdate(stops, stops.firstOrNull()?.id)
    }

    private fun refreshStops() {
        // Reloads the upcoming trips. Stop markers are not redrawn here.
        upcomingStopsViewModel.refreshTrips()
    }

    /** Draws the stop markers the markers model holds again. */
    private fun refreshMarkers() {
        // Nothing is drawn when the markers LiveData holds no value yet.
        getStopsMarkersViewModel().getMarkersLiveData().value?.let { updateStopMarkers(it) }
    }

    /** A drop-off-all request (from the tasks menu or a confirmation prompt) opens its sheet. */
    private fun onStopsLoaded() {
        showDropOffAllSheet()
    }

    /** A popup prompt redraws the map's overlays and the stop markers. */
    private fun reloadMap() {
        mapController?.refresh()
        refreshMarkers()
    }

    /** The student search request opens the keyboard input sheet. */
    private fun onMapDrawn() {
        showKeyboardSheet()
    }

    /** With the day plan list shown, the stopless tasks sheet opens over the map. */
    private fun onMapIdle() {
        showStoplessTasks()
    }

    private fun onTooltipsCleared() {
        // Called when the day plan's dialog events hold a value. Skipped before the map is ready.
        mapController?.onTooltipsReset()
    }

    /** The data tracking settings were asked for: their screen opens. */
    private fun onMapLoaded() {
        openDataTracking()
    }

    /** The current stop's card asks to close: its open dialog and sheet go. */
    private fun onCloseRequested() {
        dismissCurrentDialog()
        closeCurrentSheet()
    }

    /** Closes the bottom sheet shown by showSheetDialog, if any. */
    internal fun closeCurrentSheet() {
        sheetDialog?.dismiss()
        sheetDialog = null
    }

    /** Trip details are requested: the trip details screen opens. */
    internal fun onNavigationBack() {
        navigateToTripDetails()
    }

    private fun updateStopUi() {
        // Every binding expression is re-evaluated after a wait task is selected.
        binding.invalidateAll()
    }

    private fun refreshBottomBar() {
        // Re-setting the same model makes the layout rebind the bottom bar after its event was
        // reset.
        binding.setBottomBarViewModel(getBottomBarViewModel())
    }

    private fun onRecenterRequested() {
        mapCameraController.followCurrentLocation()
    }

    private fun onCameraAnimationEnd() {
        // Reached when the plan signals the end of driving.
        mapCameraController.markCameraIdle()
    }

    /** Once the map is ready, its bottom padding follows the height of the map controls. */
    private fun setupMapViews() {
        mapSettingsHelper.updateBottomPadding(binding.mapControls.root.height)
    }

    /** The map is redrawn each time it is expanded again after a stops panel collapsed it. */
    private fun observeStateChanges() {
        stopsViewModel.mapExpandedState.observe(viewLifecycleOwner) { expanded ->
            if (expanded) mapController?.refresh()
        }
    }

    override fun startLongPressTimer(duration: Long, onLongClick: Runnable) {
        // Holding the speed panel's back button for the given duration runs the runnable.
        binding.speedPanel.backButton.setOnLongPressListener(duration, onLongClick)
    }

}
