package via.driver.v2.map

import android.animation.ObjectAnimator
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.common.ResourceUtils
import dagger.hilt.android.AndroidEntryPoint
import databinding.InputDialogBinding
import app.ui.binding.MainBinding
import ui.joystick.RoutePath
import ui.joystick.RoutePoint2
import map.render.MapViewHostBase
import map.render.SphericalGeometry
import navigation.isRouteUpdateState
import app.map.overlay.MapViewModel
import app.res.DimenIds
import via.driver.general.ViaDriverApp
import via.driver.v2.itxpt.inventory.InventoryServiceViewModel
import via.driver.v2.navigation.getRoutePointsUntilFirstStop

@AndroidEntryPoint
class MapV2Fragment : Hilt_MapV2Fragment<MainBinding>() {

    // ── Dependencies ──────────────────────────────────────────────────────────

    private val detailsViewModelDelegate: Lazy<InventoryServiceViewModel> = viewModels()

    // ── Map delegate ──────────────────────────────────────────────────────────

    private var mapProvider: MapViewHostBase<Any, SphericalGeometry<*>, ViewDataBinding>? = null

    private var animator: ObjectAnimator? = null

    /**
     * viewModels() resolves on first call, so this must not run before the fragment is attached.
     */
    private fun inventoryServiceViewModel(): InventoryServiceViewModel = detailsViewModelDelegate.value

    /**
     * Every observer is bound to viewLifecycleOwner, so it is removed when the view is destroyed.
     * Calling this twice for the same view registers duplicate observers.
     */
    private fun observeViewModels() {

        driverStopsProvider.theme.observe(viewLifecycleOwner,
            Observer { onOverlayOptionsChanged(it) },
        )

        driverStopsProvider.themeMode.observe(viewLifecycleOwner,
            Observer { mode ->
                polylineViewModel.setThemeMode(mode)
                mapPresenter?.setThemeMode(mode)
            },
        )

        mapSettings.mapConfig.observe(viewLifecycleOwner,
            Observer { config ->
                updateMapConfig(config)
                // The current stop is reset after every config change, not only on the first one.
                resetCurrentStop()
            },
        )

        mapCameraController.bearingPosition.observe(viewLifecycleOwner,
            Observer { applyCameraPosition(it) },
        )

        // Both zoomLevel and zoomEvent drive applyZoomLevel.
        mapCameraController.zoomLevel.observe(viewLifecycleOwner,
            Observer { applyZoomLevel(it) },
        )

        mapCameraController.currentLocationPosition.observe(viewLifecycleOwner,
            Observer { moveCameraTo(it) },
        )

        mapCameraController.boundsPosition.observe(viewLifecycleOwner,
            Observer { centerMapOn(it) },
        )

        mapCameraController.zoomEvent.observe(viewLifecycleOwner,
            Observer { applyZoomLevel(it) },
        )

        mapCameraController.userInteracting.observe(viewLifecycleOwner,
            Observer { applyPannedState(it) },
        )

        mainViewModel.vanLocation.observe(viewLifecycleOwner,
            Observer { onVanLocationChanged(it) },
        )

        mainViewModel.originalLocation.observe(viewLifecycleOwner,
            Observer { onOriginalLocationChanged(it) },
        )

        stopsMarkersViewModel.stopMarkers.observe(viewLifecycleOwner,
            Observer { onStopMarkersChanged(it) },
        )

        // The bottom padding is sent whether the bar is visible or hidden.
        navigationViewModel.imHereEnabled.observe(viewLifecycleOwner,
            Observer { visible ->
                mapSettings.setNavigationBarData(
                    MapViewModel.VisibilityData(
                        visible,
                        ResourceUtils.getDimensionSize(DimenIds.bottomPadding),
                    ),
                )
            },
        )

        navigationViewModel.currentRoutePointLiveData.observe(viewLifecycleOwner,
            Observer { routePoint ->
                val mapProvider = mapProvider ?: return@Observer
                // Route points that arrive before the map has content are dropped, not queued.
                if (mapProvider.hasContent()) {
                    // When there is no current stop, this passes false for the handled flag.
                    mapPresenter?.onNextRoutePoint(
                        routePoint,
                        mapProvider.projection,
                        navigationViewModel.currentStop?.isStopHandled ?: false,
                    )
                }
            },
        )
    }

    // Presses the dialog's submit button when the keyboard's Done action fires on non-empty input.
    private fun onDialogEditorAction(
        dialogBinding: InputDialogBinding,
        view: TextView,
        actionId: Int,
        event: KeyEvent?,
    ): Boolean {
        // Returning false for other actions or empty text leaves the event to the default editor
        // handling, so nothing is submitted.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            val text = view.text
            if (text.length > 0) {
                dialogBinding.submitButton.performClick()
                return true
            }
        }
        return false
    }

    private fun setupListeners() {

        snapperViewModel.apply {
            snapStateLiveData.observe(viewLifecycleOwner,
                Observer { onLocationSnapped(it) },
            )

            // Rerouting state is passed to the heartbeat tracker without being read here.
            reroutingState.observe(viewLifecycleOwner,
                Observer { state ->
                    gpsHeartBeatTrackerRepository.setSnapperState(state)
                },
            )
        }

        navigationViewModel.apply {
            routePlanData.observe(viewLifecycleOwner,
                Observer { data ->
                    if (data != null && !data.isRouteUpdateState) return@Observer

                    // Only null data or a route-update state gets here. Any other plan state
                    // leaves the drawn route unchanged.
                    val nextStopPoints = data.getRoutePointsUntilFirstStop()
                    // A null result from the let passes null, with no RoutePath built.
                    mapRenderer.setRoutePoints(
                        nextStopPoints?.let { stop ->
                            RoutePath(
                                stop.routeId,
                                stop.allRoutePoints.map { point ->
                                    RoutePoint2(
                                        point.location,
                                        point.isLiveStopPoint,
                                    )
                                },
                            )
                        },
                    )
                    // The camera gets the same points that the renderer was given.
                    mapCameraController.setRoutePoints(nextStopPoints)
                },
            )

            stopIdEvent.observe(viewLifecycleOwner,
                Observer { stopId ->
                    planViewModel.selectPlan(stopId, true)
                },
            )

            etaStopPoints.observe(viewLifecycleOwner,
                Observer { eta ->
                    currentStopPointViewModel.onDistanceUpdated(eta)
                    externalNavigationViewModel.setDistanceData(eta)
                },
            )

            // The same stops value goes to all three consumers, in this order.
            snappedLocationLiveData.observe(viewLifecycleOwner,
                Observer { stops ->
                    upcomingStopsViewModel.setStops(stops)
                    currentStopPointViewModel.onStopsEtaUpdated(stops)
                    avmsServiceViewModel.updateStops(stops)
                },
            )
        }

        settingsViewModel.apply {
            // The night mode value is ignored. Any emission triggers a refresh.
            nightMode.observe(viewLifecycleOwner,
                Observer {
                    driverStopsProvider.onRefresh()
                },
            )

            viewMode.observe(viewLifecycleOwner,
                Observer { mode ->
                    mapPresenter?.setViewMode(mode)
                },
            )
        }

        mapRenderer.locationLiveData.observe(viewLifecycleOwner,
            Observer { location ->
                locationViewModel.onLocationReceived(location)
                // Each location goes to the view model first, then to the session tracker.
                ViaDriverApp.getSessionTracker().onLocationUpdated(location)
            },
        )

        // Only true triggers a menu refresh, and false is ignored.
        externalNavigationViewModel.refreshMenuLiveData.observe(viewLifecycleOwner,
            Observer { shouldRefresh ->
                if (shouldRefresh) refreshMenu()
            },
        )
    }
}
