package via.driver.v2.map

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator.AnimatorUpdateListener
import android.location.Location
import android.view.KeyEvent
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.activityViewModels
import banner.BannerModel
import app.model2.SpontaneousBreakViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.MainBinding
import app.ui.binding.ShiftBinding6
import app.ui.binding.StudentsScanningBinding4
import app.dayplan.MoreOptionsViewModel
import dialogs.createCustomDialog
import dialogs.createCustomViewDialog
import maps.overlays.GroundOverlayOptions
import maps.overlays.PolylineOptions
import mapstatus.RouteStatus
import mapstatus.RouteStatus.ADD
import mapstatus.RouteStatus.IGNORE
import mapstatus.RouteStatus.REMOVE
import mapstatus.RouteStatus.UPDATE
import map.render.CancellableCallback
import mapview.MapUtils
import map.render.MapViewHostBase
import map.render.VectorRenderer
import markers.MarkerUpdate
import app.navigation.ui.MapCameraViewModel
import overlay.MapViewModel.MapConfig
import app.map.overlay.VehicleMarkerViewModel
import app.polyline.PolylineUiData
import app.calratia.KeyboardScannerViewModel
import app.res.DrawableIds
import app.settings.UserSettings
import app.sheets.MapScreen
import snapping.SnappedLocationData
import app.stoptimer.StopTimerViewModel
import timber.log.Timber
import via.driver.v2.datatracking.DataTrackingViewModel
import via.driver.v2.forceupdate.InAppUpdateViewModel
import via.driver.v2.network.plan.UnexpectedRideTaskData
import via.driver.v2.polyline.PolylineViewModel
import via.driver.v2.settings.SettingsV2ViewModel
import via.driver.v2.snapper.SnapperViewModel
import via.driver.v2.stoplessTasks.StoplessTasksDetailsViewModel
import via.driver.v2.stops.CurrentStopPointViewModel
import via.driver.v2.vehicle.RiderCountViewModel

/**
 * Every map call below checks adapter and mapController for null first, so events that arrive
 * before the map is set up, or after it is released, do nothing.
 */
@AndroidEntryPoint
class MapV2Fragment : Hilt_MapV2Fragment<MainBinding>() {
    private var adapter: MapViewHostBase<Any, MapUtils<*>, ViewDataBinding>? = null
    private var mapController: ArrowsAndToolTipViewModel? = null
    private var progressAnimator: ObjectAnimator? = null

    private fun showUnexpectedRideTaskDialog(task: UnexpectedRideTaskData) {
        // Any dialog already open is closed first, so only one dialog is shown at a time.
        dismissCurrentDialog()
        val dialogBinding = StudentsScanningBinding4.inflate(layoutInflater)
        dialogBinding.setViewModel(studentsScanningViewModel)
        dialogBinding.setTask(task)
        // Needs a lifecycle owner so the LiveData bound in the layout keeps updating while the
        // dialog is open.
        dialogBinding.setLifecycleOwner(this)
        // The key handler and filter pass hardware key events from the dialog to keyEventsHandler,
        // so scanning still works while it is open.
        setDialog(
            createCustomDialog(
                requireActivity(), dialogBinding.getRoot(), DrawableIds.testIcon,
                createKeyEventHandler(),
                createKeyEventFilter()
            )
        )
    }

    private val dataTrackingViewModel: DataTrackingViewModel by activityViewModels()

    private fun createKeyEventHandler(): Function1<KeyEvent, Unit> {
        return this.keyEventsHandler.wrapKeyHandler { event ->
            keyEventsHandler.onKeyEvent(
                event
            )
        }
    }


    /** Polyline  */
    private fun observePolylines() {
        // All three observers are tied to the view lifecycle, so they are dropped when the view is
        // destroyed and added again with a new view.
        polylineViewModel.getPassedSections()
            .observe(getViewLifecycleOwner()) { polylinesUiData -> showPolylines(polylinesUiData) }

        polylineViewModel.getCurrentSection()
            .observe(getViewLifecycleOwner()) { polylineUiData -> applyPolylineUiData(polylineUiData) }

        polylineViewModel.getFutureSections()
            .observe(getViewLifecycleOwner()) { polylinesUiData -> showPolylines(polylinesUiData) }
    }

    private fun hideCurrentStop() {
        dismissCurrentDialog()
        val shiftChangeBinding = ShiftBinding6.inflate(layoutInflater)
        shiftChangeBinding.setViewModel(shiftViewModel)
        shiftChangeBinding.setLifecycleOwner(this)
        setDialog(createCustomViewDialog(requireActivity(), shiftChangeBinding.getRoot(), DrawableIds.testIcon))
    }

    private fun createKeyEventFilter(): Function1<KeyEvent, Boolean> {
        return this.keyEventsHandler.wrapKeyResultHandler { event ->
            keyEventsHandler.isFromExternalDevice(
                event
            )
        }
    }

    private fun animateCamera(cameraPosition: GroundOverlayOptions) {
        val renderer = adapter?.getOverlayRenderer()
        if (renderer == null) return
        // Both outcomes mark the camera idle and refresh, so an interrupted animation does not
        // leave the camera marked as moving.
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
        // The bar moves from progressPercentage up to maxProgress over remainingTime milliseconds.
        // For example, 40 to 100 over 30000 ms fills the bar in 30 s. A negative remainingTime
        // makes setDuration throw.
        progressAnimator = ObjectAnimator.ofInt(
            binding.autoSwitchShiftView.countdownView.progressBar,
            "progress",
            autoSwitchShiftViewModel.progressPercentage,
            autoSwitchShiftViewModel.maxProgress
        )
        if (progressAnimator != null) {
            progressAnimator!!.setDuration(autoSwitchShiftViewModel.remainingTime)
        }
        if (progressAnimator != null) {
            progressAnimator!!.start()
        }
        if (progressAnimator != null) {
            // The listener is added after start(), but only the end callback is used. Android also
            // calls onAnimationEnd after a cancel, so the field is cleared either way.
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

    private val mapCameraController: MapCameraViewModel by activityViewModels()

    private fun updatePannedState(isPanned: Boolean) {
        if (mapController != null) {
            mapController!!.setPanned(isPanned)
        }
    }

    private fun animateMarkers(durationInMillis: Long) {
        animateCameraTravel(durationInMillis)
    }

    private fun moveCamera(cameraPosition: GroundOverlayOptions) {
        val renderer = adapter?.getOverlayRenderer()
        if (renderer != null) {
            renderer.apply(cameraPosition)
        }
    }

    private fun animateCameraTravel(durationInMillis: Long) {
        // A null interpolator makes the animation linear, so progress drops at a constant rate
        // that matches the elapsed play time.
        cameraAnimator.setInterpolator(null)
        cameraAnimator.setDuration(durationInMillis)
        // The end callback removes the lifecycle listeners from the shared animator, so later
        // calls do not stack extra end callbacks.
        cameraAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                currentStopPointViewModel.resetWaitTaskTimer()
                cameraAnimator.removeAllListeners()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        // Sends the bar value and elapsed play time on every frame, so the stop timer follows the
        // animation.
        cameraAnimator.addUpdateListener(AnimatorUpdateListener { animation ->
            currentStopPointViewModel.setProgressTimer(
                binding.stopTimerView.progressBar.progress,
                cameraAnimator.getCurrentPlayTime()
            )
        })
        cameraAnimator.start()
    }

    private val mapSettingsHelper: MapScreen by activityViewModels()

    private val currentStopPointViewModel: CurrentStopPointViewModel by activityViewModels()

    private fun centerCamera(cameraPosition: GroundOverlayOptions) {
        val renderer = adapter?.getOverlayRenderer()
        if (renderer == null) return
        // The centred state is set whether the move finishes or is cancelled.
        renderer.render(cameraPosition, object : CancellableCallback {
            override fun onConfirm() {
                mapCameraController.markCameraCentered()
            }

            override fun onCancel() {
                mapCameraController.markCameraCentered()
            }
        })
    }

    private val mapInitializer: MapInitializer by lazy { MapInitializer() }

    private fun updateZoom(zoom: Float) {
        // Zoom changes are ignored until the map has content and a controller exists.
        if (adapter == null || !adapter!!.hasContent()) return
        val controller = mapController ?: return

        val bottomPadding = mapSettingsHelper.mapBottomPadding
        val projection = adapter!!.createProjection()
        controller.onZoomChanged(zoom, bottomPadding, projection, navigationViewModel.getCurrentRoute())
    }

    private fun stopAnimations() {
        binding.stopTimerView.progressBar.clearAnimation()
        // Listeners are removed before end(), so forcing the animation to finish does not call
        // resetWaitTaskTimer.
        cameraAnimator.removeAllListeners()
        cameraAnimator.end()
        cameraAnimator.cancel()
    }

    private val mapStateViewModel: MoreOptionsViewModel by activityViewModels()

    private fun cleanUpMap() {
        dismissCurrentDialog()
        menuViewModel.resetMenuState()
        mapStateViewModel.hideAddRider()
        studentsScanningViewModel.setScanningActive(false)
    }

    private fun setDefaultZoomFromSettings() {
        mapCameraController.setDefaultZoom(mapSettingsHelper.mapBottomPadding)
    }

    private val inAppUpdateViewModel: InAppUpdateViewModel by activityViewModels()

    private val polylineViewModel: PolylineViewModel by activityViewModels()

    private fun onMapConfigurationsUpdate(mapConfig: MapConfig) {
        Timber.d("onMapConfigurationsUpdate() called with: mapConfig = [$mapConfig]")
        // The options are applied only when an adapter exists. The bearing re-centre below still
        // runs without one, but centerCamera returns early when there is no renderer.
        val options = if (adapter == null) null else adapter!!.optionsHolder
        if (options != null) {
            options.setEnabled2(mapConfig.isBuildingsEnabled)
            options.setClickable(mapConfig.isCompassEnabled)
            options.setScrollable(mapConfig.isIndoorLevelPickerEnabled)
            options.setZoomable(mapConfig.isIndoorEnabled)
            options.setRotatable(mapConfig.isMapToolbarEnabled)
            options.setVisible(mapConfig.isAllGesturesEnabled)
            options.setPadding(
                mapConfig.paddingStart, mapConfig.paddingTop,
                mapConfig.paddingEnd, mapConfig.paddingBottom, mapConfig.logoMarginBottom
            )
            options.setTilt(mapConfig.maxZoom)
        }
        // Skipped until a bearing position is known.
        val bearingPosition: GroundOverlayOptions? = mapCameraController.getBearingPosition().getValue()
        if (bearingPosition != null) {
            centerCamera(bearingPosition)
        }
    }

    private fun applyPolyline(polylineOptions: PolylineOptions, status: RouteStatus) {
        val polylines: VectorRenderer? = if (adapter == null) null else adapter!!.getVectorRenderer()
        when (status) {
            ADD -> if (polylines != null) {
                polylines.draw(polylineOptions)
            }

            UPDATE -> if (polylines != null) {
                polylines.erase(polylineOptions)
            }

            REMOVE -> if (polylines != null) {
                polylines.setVectorTag(polylineOptions.id)
            }

            IGNORE -> {}
        }
    }

    /**
     * Created lazily because binding is only available once the view exists. With one value, ofInt
     * reads the start from the bar's current progress and counts down to 0.
     */
    private val cameraAnimator: ObjectAnimator by lazy {
        ObjectAnimator.ofInt(binding.stopTimerView.progressBar, "progress", 0)
    }


    private fun resetMapState() {
        shiftViewModel.setShiftActive(false)
        navigationViewModel.reset()
        dayPlanViewModel.clearPlan()
    }

    private fun applyPolylineUiData(polylineUiData: PolylineUiData) {
        applyPolyline(polylineUiData.polylineOptions, polylineUiData.status)
        if (polylineUiData.altPolylineOptions != null) {
            // The alternate polyline gets the same status as the main one.
            applyPolyline(polylineUiData.altPolylineOptions, polylineUiData.status)
        }
    }

    private val keyEventsHandler: KeyboardScannerViewModel by activityViewModels()

    private fun initMapUtils(mapUtils: MapUtils<Any?>) {
        // The initializer runs even if the fragment is detached. The rest needs requireActivity
        // and the binding, which need the fragment to be added.
        mapInitializer.run()

        if (isAdded) {
            setDefaultZoomFromSettings()
            setupMapViews()
            setMapListeners()
            observePolylines()
            observeMapUtils(mapUtils)
            mapSettingsHelper.updateMapConfig()
            binding.setTripViewModel(this.mapCameraController)
            binding.setSnapperViewModel(this.snapperViewModel)
            binding.setMapStateViewModel(mapController)
            setupClickListeners()
        }
    }

    private fun showPolylines(polylinesUiData: List<PolylineUiData>) {
        for (polylineUiData in polylinesUiData) {
            applyPolylineUiData(polylineUiData)
        }

        // onPolylinesAdded wins if any entry is ADD. Otherwise onPolylinesCleared runs only when
        // every entry is REMOVE, and that includes an empty list. A mix of UPDATE and IGNORE with
        // no ADD calls neither.
        if (polylinesUiData.any { it.status == ADD }) {
            planViewModel.onPolylinesAdded()
        } else if (!polylinesUiData.any { it.status != REMOVE }) {
                planViewModel.onPolylinesCleared()
            }
    }

    private val riderCountViewModel: RiderCountViewModel by activityViewModels()

    private fun onLocationChanged(location: Location?) {
        // A null location is ignored, so none of the three consumers sees a missing fix.
        if (location != null) {
            driverStopsProvider.onLocationChanged(location)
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
            val tooltipMarker = buildTooltipMarker(tooltipData)
            if (adapter != null && adapter!!.getLayerRenderer() != null) {
                adapter!!.getLayerRenderer().update2(tooltipMarker)
            }
        }
    }

    private val settingsViewModel: SettingsV2ViewModel by activityViewModels()

    private fun onLocationSnapped(snappedLocationData: SnappedLocationData) {
        // Speed is null when the fix has none, so an unknown speed is not passed on as 0.
        val speed = if (snappedLocationData.getLocation().hasSpeed()) snappedLocationData.getLocation()
            .getSpeed() else null
        mainViewModel.updateIcon(
            snappedLocationData.getSnappedPosition(),
            snappedLocationData.getBearing(),
            !UserSettings.getInstance().is3DViewMode(), true, snappedLocationData.getAccuracy(), speed
        )
        polylineViewModel.onLocationChanged(snappedLocationData)
        currentStopPointViewModel.setSnappedLocation(snappedLocationData)
        mapCameraController.setLastLocation(snappedLocationData.getLocation())
        stopsMarkersViewModel.updatePosition(snappedLocationData.getSnappedPosition())
    }

    private val snapperViewModel: SnapperViewModel by activityViewModels()

    private fun updateStopMarkers(markersData: List<MarkerUpdate>) {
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

                // Unchanged markers are only logged. The renderer is not touched.
                IGNORE -> Timber.d("Stop point ${marker.markerOptions.id} hasn't change, ignoring")
            }
        }
    }

    private val mapFragmentController: SpontaneousBreakViewModel by activityViewModels()

    private fun clearMapOverlays() {
    }

    private val tasksViewModel: StopTimerViewModel by activityViewModels()

    private fun updateRideTasks(data: List<UnexpectedRideTaskData>) {
        planViewModel.setRideTasks(data)
    }

    private val stoplessTasksViewModel: StoplessTasksDetailsViewModel by activityViewModels()

    private fun handleOriginalLocation(originalLocationData: VehicleMarkerViewModel.OriginalLocationData) {
        // Unlike the marker handler, this checks only the adapter, not its renderers.
        if (adapter == null) {
            return
        }
        when (originalLocationData.status) {
            ADD -> {
                adapter!!.getLayerRenderer().render(originalLocationData.marker)
                adapter!!.getShapeRenderer().render(originalLocationData.polyline)
            }

            REMOVE -> {
                adapter!!.getLayerRenderer().setTooltip(originalLocationData.marker.id)
                adapter!!.getShapeRenderer().remove(originalLocationData.polyline.endCap)
            }

            UPDATE -> {
                adapter!!.getLayerRenderer().update2(originalLocationData.marker)
                adapter!!.getShapeRenderer().update(originalLocationData.polyline)
            }

            IGNORE -> {}
            else -> {}
        }
    }

    private val vanLocationViewModel: BannerModel by activityViewModels()
}
