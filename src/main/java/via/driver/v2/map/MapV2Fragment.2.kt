package via.driver.v2.map

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProviders
import changes.ChangeType
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.ui.binding.MainBinding
import mapmodel.ViaMarkerOptions
import mapprovider.MapProviderFactory
import maps.MapProvider
import maps.MapUtils
import app.navigation.ui.ArrowViewDataV2
import app.plan.changes.PlanSource
import app.plan.changes.StopsBaseData
import sheets.showInAppUpdateInstall
import sheets.showStoplessTasksMain
import sheets.showUpcomingStops
import via.driver.v2.analytics.events.DetailsScreenDisplayTrigger
import via.driver.v2.bottombar.BottomBarViewModel
import via.driver.v2.stops.LastScreenDetails

class MapV2Fragment : Hilt_MapV2Fragment<MainBinding>() {
    private var mapProvider: MapProvider<Any, MapUtils<*>, ViewDataBinding>? = null
    private var mapController: ArrowsAndToolTipViewModel? = null

    private fun addViaMarker(viaMarkerOptions: ViaMarkerOptions?) {
        // Null options add nothing.
        viaMarkerOptions?.let { mapProvider?.markerManager?.add(it) }
    }

    private fun applyStopsUpdate(
        stopsUpdate: StopsBaseData?,
        source: PlanSource,
    ) {
        // A null update is treated as no stops, so every listener below receives an empty list and
        // a null current stop.
        val stopsFromRequest = stopsUpdate?.stops ?: emptyList()
        val currentStop = stopsFromRequest.firstOrNull()
        currentStopPointViewModel.updateStops(
            stops = stopsFromRequest,
            currentStopId = currentStop?.id
        )

        snapperViewModel.setCurrentStop(currentStop)
        polylineViewModel.setCurrentStop(currentStop)
        mapSupportViewModel.onCurrentStopChanged(currentStop)
        userViewModel.onStopsUpdated(stopsUpdate, source)
        riderCountViewModel.onStopChanged(currentStop)
        bottomBarViewModel.onStopsChanged(stops = stopsFromRequest)
        currentStopAlertViewModel.onCurrentStopChanged(stopsFromRequest.firstOrNull())
        avmsServiceViewModel.onStopsChanged(stopsFromRequest)
        studentsScanningViewModel.onStopsChanged(stops = stopsFromRequest)
        stopActionsViewModel.onCurrentStopChanged(stopsFromRequest.firstOrNull())
        bottomBarSharedViewModel.onCurrentStopChanged(stopsFromRequest.firstOrNull())

        // With no update at all this stays false.
        val hasNoActiveTasks = stopsUpdate?.hasNoStopTasks() ?: false
        menuViewModel.setHasNoActiveTasks(hasNoActiveTasks)
        mapStateViewModel.onHasActiveDropoffsChanged(hasNoActiveTasks)

        detectPassedStopsViewModel.onCurrentStopChanged(stopsFromRequest.firstOrNull())
    }

    private fun observeMapUtils(mapUtils: MapUtils<Any>) {
        val providerViewModel = MapsProviderViewModelFactory(mapUtils)
        val mapsProviderViewModel =
            ViewModelProviders.of(requireActivity(), providerViewModel).get(ArrowsAndToolTipViewModel::class.java)

        // Changes that arrive while the map is not ready are not applied by this observer;
        // additions are drawn before removals are handled.
        mapsProviderViewModel.arrows.observe(viewLifecycleOwner) { data ->
            mapProvider?.let { provider ->
                if (provider.isMapReady) {
                    drawArrows(data[ChangeType.ADD])
                    handleArrows(data[ChangeType.REMOVE])
                }
            }
        }

        mapsProviderViewModel.viaMarkers.observe(viewLifecycleOwner) { data ->
            mapProvider?.let { provider ->
                if (provider.isMapReady) {
                    addViaMarker(data[ChangeType.ADD])
                    showViaMarker(data[ChangeType.REMOVE])
                }
            }
        }

        mapsProviderViewModel.tooltips.observe(viewLifecycleOwner) { data ->
            mapProvider?.let { provider ->
                if (provider.isMapReady) {
                    // Within one emission the order is add, then update, then remove.
                    addTooltipMarker(data[ChangeType.ADD])
                    updateTooltipMarker(data[ChangeType.UPDATE])
                    showTooltipMarker(data[ChangeType.REMOVE])
                }
            }
        }

        // Assigned only after the observers are registered; until then the removal callbacks in
        // handleArrows, showViaMarker and showTooltipMarker are skipped.
        mapController = mapsProviderViewModel
    }

    private fun observeAutoSwitchShift() {
        autoSwitchShiftViewModel.switchShiftEvent.observe(viewLifecycleOwner) {
            shiftViewModel.switchShift()
        }

        autoSwitchShiftViewModel.autoSwitchShiftEnabled.observe(viewLifecycleOwner) { autoSwitchShiftEnabled ->
            if (autoSwitchShiftEnabled) {
                showAutoSwitchShiftView()
            } else {
                hideAutoSwitchShiftView()
                // Turning auto switch off also reloads the plan.
                planViewModel.reloadPlan()
            }
        }
    }

    private fun showStoplessTasks() {
        showStoplessTasksMain(childFragmentManager)
    }

    private fun showLastScreenDetails(lastScreenDetails: LastScreenDetails? = null) {
        // Shown on the activity's fragment manager, unlike the stopless tasks sheet, which uses
        // this fragment's child manager.
        val manager = requireActivity().supportFragmentManager
        showUpcomingStops(manager, lastScreenDetails)
    }

    private fun bindViewModels() {
        binding.shiftViewModel = shiftViewModel
        binding.routeViewModel = driverStopsViewModel
        binding.planViewModel = planViewModel
        binding.mapSupportViewModel = mapSupportViewModel
        binding.mapViewModel = mapViewModel
        binding.detailsModel = routeStopsViewModel
        binding.riderCountViewModel = riderCountViewModel
        binding.menuViewModel = menuViewModel
        binding.autoSwitchShiftViewModel = autoSwitchShiftViewModel
        binding.studentsScanningViewModel = studentsScanningViewModel
        binding.stopsViewModel = stopsViewModel
        binding.alertViewModel = alertViewModel
        binding.navModel = sideMenuViewModel
        binding.pcViewModel = pcViewModel
    }

    private fun observeBottomBar() {
        binding.bottomBarViewModel = bottomBarViewModel

        bottomBarViewModel.uiEvents.observe(viewLifecycleOwner) { uiEvent ->
            when (uiEvent) {
                is BottomBarViewModel.UiEvent.StartShiftEvent -> showShiftDialog()
                else -> Unit
            }
        }

        bottomBarViewModel.riderCountClickEvent.observe(viewLifecycleOwner) {
            riderCountViewModel.onRiderCountClicked()
        }
    }

    private fun handleArrows(arrows: List<ArrowViewDataV2>?) {
        arrows?.forEach { arrowViewData ->
            removeArrow(arrowViewData.polylineLine.id)
            removeArrow(arrowViewData.altPolylineLine.id)
        }

        // onArrowsRemoved fires once per non-empty removal batch, not once per arrow; a null or
        // empty list skips it.
        arrows?.takeIf { it.isNotEmpty() }?.let {
            mapController?.onArrowsRemoved()
        }
    }

    private fun setupBottomSheet() {
        BottomSheetBehavior.from(binding.sideMenu.currentStopBottomSheet).let {
            it.setState(BottomSheetBehavior.STATE_EXPANDED)
            it.addBottomSheetCallback(BottomSheetExpandCallback(it))
        }
    }

    private fun showViaMarker(viaMarkerOptions: ViaMarkerOptions?) {
        // A null removal is a no-op and does not notify the controller.
        viaMarkerOptions ?: return
        mapProvider?.markerManager?.remove(viaMarkerOptions.id)
        mapController?.onViaMarkerRemoved()
    }

    private fun bindMapRenderer() {
        binding.mapControls = mapControlsViewModel
    }

    private fun showTooltipMarker(toolTipData: TooltipData?) {
        // A null removal is a no-op and does not notify the controller.
        toolTipData ?: return
        mapProvider?.markerManager?.remove(toolTipData.markerOptions.id)
        mapController?.onTooltipRemoved()
    }

    private fun drawArrows(arrows: List<ArrowViewDataV2>?) {
        arrows?.forEach {
            displayRouteData(it.polylineLine, it.altPolylineLine)
        }
    }

    private fun observeMapState() {
        inAppUpdateViewModel.updateInfo.observe(viewLifecycleOwner) { updateInfo ->
            if (updateInfo != null) {
                showInAppUpdate()
            }
        }

        inAppUpdateViewModel.updateAvailable.observe(viewLifecycleOwner) {
            menuViewModel.setUpdateAvailable(it)
        }
    }

    private fun setMapListeners() {
        mapProvider?.let { provider ->
            provider.map.setOnCameraIdleListener {
                mapCameraController.onCameraIdle()
                mapController?.onCameraIdle(provider.projection, provider.map.cameraPosition.target)
            }
            provider.map.setOnCameraMoveStartedListener { reason ->
                mapCameraController.onCameraMoveStarted(reason, provider.map.cameraPosition.zoom.toFloat())
            }
            provider.map.setOnCameraMoveListener {
                mapCameraController.onCameraMove(provider.map.cameraPosition, mapSettings.isOverviewMode)
            }
            provider.setOnMapClickListener { target -> mapControlsViewModel.onMapClicked(target) }
        }
    }

    private fun showShiftDialogIfNeeded() {
        // Runs only when the driver is not on shift.
        if (!shiftViewModel.isOnShift()) {
            val manager = requireActivity().supportFragmentManager
            showInAppUpdateInstall(manager)
        }
    }

    private fun addTooltipMarker(tooltipData: TooltipData?) {
        tooltipData
            ?.let {
                buildTooltipMarker(it)
            }?.let {
                mapProvider?.markerManager?.add(it)
            }
    }

    private fun observeLocation() {
        val model = locationViewModel
        model.location.observe(viewLifecycleOwner) { location ->
            onLocationChanged(location)
        }
        model.locationEnabled.observe(viewLifecycleOwner) {
            myLocationController.refresh()
        }
    }

    private fun initMapProvider(savedInstance: Bundle?) {
        val provider = MapProviderFactory.create()
        // Stored before init so the map ready and utils callbacks, and the listeners, find the
        // provider.
        mapProvider = provider

        provider.init(
            childFragmentManager,
            binding.mapContainer,
            layoutInflater,
            { onMapReady() },
            { initMapUtils(provider.utils()) },
            MapV2FragmentHolder(this),
            driverStopsViewModel.useDefaultErrorDialog,
            mapSettings.mapCallback,
        )

        mapViewModel.initMap()
        // The saved state goes to the provider after the map view model has been initialised.
        provider.onCreate(savedInstance)
    }

    private fun handleLastScreen(lastScreenDetails: LastScreenDetails) {
        // Upcoming stops take precedence over details; details open only when a stop id is
        // present.
        if (lastScreenDetails.shouldShowUpcomingStops) {
            showLastScreenDetails(lastScreenDetails)
        } else if (lastScreenDetails.shouldOpenDetails) {
            lastScreenDetails.stopId?.let {
                openDetailsScreen(it, DetailsScreenDisplayTrigger.AUTOMATIC)
            }
        }

        // Runs whichever branch was taken, including when neither applies.
        studentsScanningViewModel.clearStopPointDetails()
    }

    private fun removeArrow(arrowId: String) {
        mapProvider?.polylineManager?.remove(arrowId)
    }

    private fun cleanUp() {
        // Overlays are cleared before the fragment view model is cleared.
        clearMapOverlays()
        mapFragmentViewModel.clear()
    }
}
