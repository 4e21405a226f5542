/*
 * Drives the driver map's camera: following the van in 2D or 3D, framing route stops, zones and
 * heatmap points in an overview, and a repeating follow timer that brings the camera back after
 * the user stops touching it. The shared MapViewState (handed to the view model in the
 * constructor) records the view state and whether a camera move is under way, and every entry
 * point reads or sets it. selectCameraMode feeds applyCameraMode, which fans out to the route or
 * overview framing; renderer callbacks then set OVERVIEW or IDLE. lastArrived and lastHasZones let
 * updateCameraMode2 skip repeated work, and threeDMode is set only by changeCameraMode.
 * registerBearingUpdates and registerPreferenceListener wire renderer and preference events, and
 * unregisterPreferenceListener must undo the latter.
 */
package via.driver.ui.fragment.map;

import app.res.ResourceIds2;
import app.ride.map.MapViewState;
import app.settings.AppConfig;
import app.settings.UserSettings;
import app.common.AnalyticsTracker;
import app.navigation.route.RouteSnapshot;

import map.render.CancellableCallback;

import maps.overlays.GroundOverlayOptions;
import maps.overlays.LatLng2;
import maps.overlays.LatLngAltitude;
import maps.overlays.LatLngBearing;
import maps.overlays.LatLngBounds2;
import maps.overlays.WeightedLatLng;

import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

import timber.log.Timber;

import via.driver.analytics.event.MaxZoomLevelReached;
import via.driver.analytics.event.RecenterButtonDisplayed;
import via.driver.general.AppContext;
import via.driver.general.ViaDriverApp;
import via.driver.model.route.RoutePoint;
import via.driver.model.route.StopPoint;
import via.driver.network.response.RouteResponse;

class MapCameraController {
    /**
     * NONE tells selectCameraMode to leave the camera alone; the other three each map to one
     * framing in applyCameraMode.
     */
    public enum CameraMode {
        NONE,
        ROCKETS,
        HEATMAPS,
        ROUTE
    }

    private MapFragment mapFragment;
    private Handler timerHandler;
    /**
     * The same instance is given to the view model in the constructor, so both sides see one view
     * state and one interacting flag.
     */
    private MapViewState stateTracker = new MapViewState();
    private boolean threeDMode;
    /**
     * Starts at 0, so the first idle report with a non-zero zoom always reaches onZoomChanged.
     */
    private float lastZoom;
    /**
     * Null until the first updateCameraMode2 call; while null, that call never skips as unchanged.
     */
    private Boolean lastHasZones;
    /**
     * Null also tells applyArrivedCameraMode to do nothing; resetArrival puts it back to null.
     */
    private Boolean lastArrived = null;

    /**
     * Makes the max-zoom event fire once each time the limit is reached, not on every idle report.
     */
    private boolean maxZoomReported = false;

    /**
     * Marking the tracker as interacting makes onFollowTimeout skip its work while the framing
     * animation runs, and the timer restart counts the 10 s delay from now.
     */
    private void applyCameraMode(CameraMode cameraMode) {
        stateTracker.setUserInteracting(true);
        resetFollowTimer();

        switch (cameraMode) {
            case ROUTE:
                showRoute();
                break;
            case HEATMAPS:
                showHeatmapsOverview();
                break;
            case ROCKETS:
                showRocketsOverview();
                break;
        }
    }




    /**
     * startFollowTimer does nothing while a handler exists, so the old one is stopped first to
     * restart the delay.
     */
    private void resetFollowTimer() {
        stopFollowTimer();
        startFollowTimer();
    }



    /**
     * Keeps the tracker and the fragment's shown state in step; callers use this instead of
     * setting either alone.
     */
    private void setCameraState(MapViewState.ViewState viewState) {
        stateTracker.setViewState(viewState);
        mapFragment.showViewState(viewState);
    }

    /**
     * Follow in 3D only when navigation counts as active, the 3D setting is on, and there is a
     * current stop the driver has not reported arriving at.
     */
    private boolean isAutoFollowAllowed() {
        return !isNavigationInactive()
                && UserSettings.getInstance().is3DViewMode()
                && mapFragment.currentStopPoint() != null
                && !mapFragment.currentStopPoint().isReportedArrived();
    }

    /**
     * True only outside 3D with lock-on-north set; callers then use bearing 0 instead of the van's
     * bearing.
     */
    private boolean canUseTilt(boolean threeDMode) {
        return !threeDMode && UserSettings.getInstance().isLockOnNorth();
    }

    /**
     * An unknown city always counts as inactive; a flex supplier counts as inactive only while no
     * live tasks run; anyone else counts as active.
     */
    private boolean isNavigationInactive() {
        if (!ViaDriverApp.getShiftManager().isCityKnown()) {
            return true;
        } else return ViaDriverApp.getShiftManager().isFlexSupplier() && !isRouteActive();
    }

    /**
     * Frames the overview only when zones, a visible heatmap or the heatmap preference exist;
     * animations stay off for the fragment so moveCamera does not start its own animated render
     * meanwhile.
     */
    private void showOverview(boolean withInitialZoomForZones) {
        if (mapFragment.hasZones() || mapFragment.isHeatmapVisible() || isHeatmapPreferenceOn()) {
            mapFragment.cameraAnimationAllowed = false;
            mapFragment.updateZonesZoom(mapFragment.getMapViewHost().getOverlayRenderer().getState().getWidth());
            stateTracker.setUserInteracting(true);
            updateOverviewCamera(withInitialZoomForZones);
        } else {//no zones, no heatmaps
            Timber.d("showOverview no zones/heatmaps/flex terminal");
            // With nothing to frame, falls back to a plain 2D zoom on the van.
            changeCameraMode(false, mapFragment.getMapViewModel().getZoom2d(), null);
        }
    }

    /**
     * Prefers the snapshot's stop points when it has at least two, and otherwise uses the route
     * response's map-visible stops; with neither, bounds stays empty and the camera is left alone.
     */
    private void showRouteOverview() {
        LatLngBounds2 bounds = new LatLngBounds2();
        RouteSnapshot routeSnapshot = (RouteSnapshot) ViaDriverApp.getNavigationManager().getSnapshotLiveData().getValue();
        if (routeSnapshot == null || routeSnapshot.getStopPoints() == null || routeSnapshot.getStopPoints().size() < 2) {
            RouteResponse routeResponse = ViaDriverApp.getNavigationManager().getRoute();
            if (routeResponse != null && routeResponse.getMapVisibleStops() != null
                    && !routeResponse.getMapVisibleStops().isEmpty()) {
                for (StopPoint stopPoint : routeResponse.getMapVisibleStops()) {
                    bounds.include(stopPoint.getStopLocation().getLocality().getLatLng());
                }
            }
        } else {
            // We have a snapshot route - include its points in the bounds
            for (RoutePoint stopPoint : routeSnapshot.getStopPoints()) {
                bounds.include(stopPoint.getLocality().getLatLng());
            }
        }
        if (!bounds.getPoints().isEmpty()) {
            // Add the van to the bounds
            bounds.include(mapFragment.getCityLocation());
            mapFragment.cameraAnimationAllowed = false;
            stateTracker.setUserInteracting(true);
            mapFragment.getMapViewHost().getOverlayRenderer().animate(bounds, mapFragment.getMapViewModel().getDefaultPadding(), 0f, 0f, new CancellableCallback() {
                @Override
                public void onConfirm() {
                    stateTracker.setUserInteracting(false);
                    // A confirmed animation ends in OVERVIEW; a cancelled one only clears the
                    // interacting flag and keeps the earlier view state.
                    setCameraState(MapViewState.ViewState.OVERVIEW);
                }

                @Override
                public void onCancel() {
                    stateTracker.setUserInteracting(false);
                }
            });
        }
    }

    /**
     * On confirm setOverviewState refreshes the zone zoom and sets OVERVIEW; on cancel the view
     * state is kept and only the interacting flag is cleared.
     */
    private void animateToBounds(LatLngBounds2 bounds) {
        mapFragment.getMapViewHost().getOverlayRenderer().animate(bounds, mapFragment.getMapViewModel().getDefaultPadding(), 0f, 0f, new CancellableCallback() {
            @Override
            public void onConfirm() {
                setOverviewState();
            }

            @Override
            public void onCancel() {
                stateTracker.setUserInteracting(false);
            }
        });
    }

    private void showZonesWithInitialZoom(LatLngBounds2 bounds) {
        Timber.d("showZonesWithInitialZoom %s, isCenterOnVan %s",
                ViaDriverApp.getConfigStore().getConfig().features.map.rockets.defaultZoomLevel,
                ViaDriverApp.getConfigStore().getConfig().features.map.rockets.centerMapOnVan);
        // Config picks between centering on the van at the default zoom and fitting all points
        // first, then zooming the fitted centre to the default zoom.
        if (ViaDriverApp.getConfigStore().getConfig().features.map.rockets.centerMapOnVan) {
            LatLngBearing van = mapFragment.getCityLocation();
            mapFragment.getMapViewHost().getOverlayRenderer().remove(new LatLngAltitude(van, ViaDriverApp.getConfigStore().getConfig().features.map.rockets.defaultZoomLevel));
            // If containsBounds accepts the bounds now visible, the camera stays where it is and
            // only the state becomes OVERVIEW; otherwise it animates to the full bounds.
            if (mapFragment.containsBounds(mapFragment.getMapViewHost().createProjection().getProjection().getLatLngBounds())) {
                setOverviewState();
            } else {
                animateToBounds(bounds);
            }
        } else {
            // Bounds are widened first so a tight cluster of points is not fitted at an extreme
            // zoom.
            mapFragment.getMapViewHost().getOverlayRenderer().fitBounds(adjustBoundsForMaxZoom(bounds), mapFragment.getMapViewModel().getDefaultPadding());
            LatLngAltitude latLngAltitude = new LatLngAltitude(mapFragment.getMapViewHost().getOverlayRenderer().getState().getPosition(), ViaDriverApp.getConfigStore().getConfig().features.map.rockets.defaultZoomLevel);
            // Confirm and cancel both end in OVERVIEW, so the state never stays mid-transition
            // after this load.
            mapFragment.getMapViewHost().getOverlayRenderer().load(latLngAltitude, new CancellableCallback() {
                @Override
                public void onConfirm() {
                    setOverviewState();
                }

                @Override
                public void onCancel() {
                    setOverviewState();
                }
            });
        }
    }

    /**
     * Skipped before map setup and when the renderer's position is more than the isFarFromCenter
     * threshold from the van, so a panned-away view is not turned.
     */
    private void updateNorthLock() {
        if (mapFragment.isMapInitialized() && !isFarFromCenter(mapFragment.getMapViewHost().getOverlayRenderer().getState())) {
            GroundOverlayOptions options = new GroundOverlayOptions()
                    .setHeight(canUseTilt(isThreeDMode()) ? 0 : mapFragment.getCityLocation().getBearing());
            mapFragment.getMapViewHost().getOverlayRenderer().apply(options);
        }
    }

    /**
     * Route active: arrived means a 2D zoom at the stop-arrived level, not arrived means 3D
     * follow. No route: the map preview setting chooses the overview or a 2D zoom.
     */
    private void applyArrivedCameraMode() {
        if (lastArrived != null) {
            if (isRouteActive()) {
                if (lastArrived) {
                    changeCameraMode(false, mapFragment.getMapViewModel().getStopPointArrivedZoom(), null);
                } else {
                    changeCameraMode(true, mapFragment.getMapViewModel().getZoom3d(), null);
                }
            } else {
                // no ride: show the map preview if it is enabled,
                // otherwise a straight zoom on the van
                if (AppContext.getConfigAdapter().isMapPreviewEnabled()) {
                    showOverview(true);
                } else {
                    changeCameraMode(false, mapFragment.getMapViewModel().getZoom2d(), null);
                }
            }
        }
    }

    /**
     * Zone zoom is refreshed from the settled renderer width before OVERVIEW is published.
     */
    private void setOverviewState() {
        stateTracker.setUserInteracting(false);
        mapFragment.updateZonesZoom(mapFragment.getMapViewHost().getOverlayRenderer().getState().getWidth());
        setCameraState(MapViewState.ViewState.OVERVIEW);
    }

    /**
     * Bounds always hold the van, then every zone centre and heatmap point; only with zones and
     * the flag set does the initial-zoom path run, else it animates to the box.
     */
    private void updateOverviewCamera(boolean withInitialZoomForZones) {
        boolean hasZones = mapFragment.hasZones();

        Timber.d("updateOverviewCamera withInitialZoomForZones %s, hasZones %s", withInitialZoomForZones, hasZones);

        LatLngBounds2 bounds = new LatLngBounds2()
                .include(mapFragment.getCityLocation());

        List<LatLng2> latLngs = mapFragment.getZoneCenters();
        if (!latLngs.isEmpty()) {
            for (LatLng2 target : latLngs) {
                bounds.include(target);
            }
        }
        List<? extends LatLng2> heatLatLngs = mapFragment.getHeatmapPoints();
        for (LatLng2 target : heatLatLngs) {
            bounds.include(target);
        }

        if (hasZones && withInitialZoomForZones) {
            showZonesWithInitialZoom(bounds);
        } else {
            animateToBounds(bounds);
        }
    }

    /**
     * Example: a latitude span of 0.005 gives diff 0.010, so each side moves 0.005 and the span
     * becomes 0.015; the longitude axis is widened the same way when the latitude span is already
     * at least 0.015.
     */
    private LatLngBounds2 adjustBoundsForMaxZoom(LatLngBounds2 latLngBounds) {
        Timber.w("adjustBoundsForMaxZoomLevel" + latLngBounds.getPoints().size());

        LatLng2 southwest = latLngBounds.getSouthwest();
        LatLng2 northeast = latLngBounds.getNortheast();

        double latitudeDiff = Math.abs(southwest.getLatitude() - northeast.getLatitude());
        double longitudeDiff = Math.abs(southwest.getLongitude() - northeast.getLongitude());
        if (latitudeDiff < 0.015) {
            double diff = 0.015 - latitudeDiff;
            LatLng2 newSouthwest = new LatLng2(southwest.getLatitude() - diff / 2, southwest.getLongitude());
            LatLng2 newNortheast = new LatLng2(northeast.getLatitude() + diff / 2, northeast.getLongitude());
            latLngBounds = new LatLngBounds2(newSouthwest, newNortheast);
        } else if (longitudeDiff < 0.015) {
            double diff = 0.015 - longitudeDiff;
            LatLng2 newSouthwest = new LatLng2(southwest.getLatitude(), southwest.getLongitude() - diff / 2);
            LatLng2 newNortheast = new LatLng2(northeast.getLatitude(), northeast.getLongitude() + diff / 2);
            latLngBounds = new LatLngBounds2(newSouthwest, newNortheast);
        }
        return latLngBounds;
    }

    /**
     * This method will not check the actual state of the map -
     * it just takes the van location and produces the needed camera mode.
     */
    private void changeCameraMode(boolean is3D, final float targetZoomLevel, final CancellableCallback cancellableCameraCallback) {
        // Returns without touching threeDMode when the fragment or map is not ready.
        if (mapFragment == null || !mapFragment.isMapInitialized()) {
            Timber.d("changeCameraMode, map isn't initialized");
            return;
        }
        Timber.d("changeCameraMode, zoomLevel = %s, to3D = %s", targetZoomLevel, is3D);
        // Set before moveCamera, which reads isThreeDMode to choose the tilt.
        threeDMode = is3D;
        mapFragment.cameraAnimationAllowed = false;

        LatLngBearing cameraTarget = mapFragment.getCityLocation();
        float bearing = cameraTarget.getBearing();

        // A failure to stop the running animation is only logged, so the jump below still happens.
        try {
            mapFragment.getMapViewHost().getOverlayRenderer().release();
        } catch (Exception ex) {
            Timber.w("Unable to stop map animation");
        }

        // With instant false and sendAnalytics false, moveCamera applies the position at once and
        // sets IDLE; the next line then overrides the zoom with the target level.
        moveCamera(cameraTarget, bearing, false, false);
        mapFragment.getMapViewHost().getOverlayRenderer().apply(new GroundOverlayOptions().setWidth(targetZoomLevel));
        mapFragment.tooltipController.updateLastTooltipPosition();

        // With a callback, onConfirm runs 250 ms later on the main looper and only then are
        // animations allowed again; without one they are allowed at once.
        if (cancellableCameraCallback != null) {
            new Handler(Looper.getMainLooper()).postDelayed(
                    () -> completeAnimation(cancellableCameraCallback), 250);
        } else {
            mapFragment.cameraAnimationAllowed = true;
        }

        mapFragment.updateZonesZoom(mapFragment.getMapViewHost().getOverlayRenderer().getState().getWidth());

    }

    private void showHeatmapsOverview() {
        showOverview(false);
    }

    private void showRocketsOverview() {
        showOverview(false);
    }

    private void showRoute() {
        showRouteOverview();
    }

    /**
     * Clears lastArrived so the next updateCameraMode2 cannot skip as unchanged. Animations are
     * turned off first, so recenterOnVan applies the position directly even though it passes true.
     */
    private void resetArrival() {

        mapFragment.cameraAnimationAllowed = false;
        lastArrived = null;
        recenterOnVan(true);
    }

    private boolean isRouteActive() {
        return ViaDriverApp.getNavigationManager().isLiveTasksActive();
    }

    /**
     * Any value other than exactly "off" counts as on.
     */
    private boolean isHeatmapPreferenceOn() {
        return !AppContext.getConfigAdapter()
                .getResString(ResourceIds2.HEATMAP_ON_MAP_PREFERENCE).equals("off");
    }

    /**
     * Compares the renderer position with the van location in metres through Location.distanceTo;
     * with a scale factor of 50 the threshold is 100 m.
     */
    private boolean isFarFromCenter(GroundOverlayOptions options) {
        LatLng2 mapCenter = mapFragment.getCityLocation();
        Location overlayLocation = new Location(LocationManager.GPS_PROVIDER);
        overlayLocation.setLatitude(options.getPosition().getLatitude());
        overlayLocation.setLongitude(options.getPosition().getLongitude());
        Location vanLocation = new Location(LocationManager.GPS_PROVIDER);
        vanLocation.setLatitude(mapCenter.getLatitude());
        vanLocation.setLongitude(mapCenter.getLongitude());
        float distanceBetween = vanLocation.distanceTo(overlayLocation);
        return distanceBetween > AppConfig.getInstance().getScaleFactor() * 2f;
    }

    /**
     * True when IDLE with no move running, or in any other state with a move running; moveCamera
     * with instant set does nothing otherwise.
     */
    private boolean isStateTransitioning() {
        return stateTracker.getViewState() == MapViewState.ViewState.IDLE && !stateTracker.isUserInteracting()
                || stateTracker.getViewState() != MapViewState.ViewState.IDLE && stateTracker.isUserInteracting();
    }

    /**
     * Animations are allowed again only after the caller's callback has run.
     */
    private void completeAnimation(CancellableCallback cancellableCallback) {
        cancellableCallback.onConfirm();
        mapFragment.cameraAnimationAllowed = true;
    }

    private void onLockNorthPreferenceChanged(SharedPreferences prefs, String key) {
        if (key.equals("via.driver.prefPREF_SETTINGS_LOCK_ON_NORTH")) {
            updateNorthLock();
        }
    }

    /**
     * Reads the renderer width as the zoom and forwards it only when it differs from the last
     * value seen.
     */
    private void onMapRotationChanged() {
        float zoom = mapFragment.getMapViewHost().getOverlayRenderer().getState().getWidth();
        if (!(lastZoom == zoom)) {
            lastZoom = zoom;

            mapFragment.onZoomChanged(zoom);
        }
    }

    /**
     * Needs a ready map and a known van location; afterwards animations are allowed again for
     * later moves.
     */
    private void recenterOnVan(boolean sendAnalytics) {

        if (mapFragment.isMapInitialized() && mapFragment.getCityLocation() != null) {
            LatLngBearing cameraTarget = mapFragment.getCityLocation();
            moveCamera(cameraTarget, cameraTarget.getBearing(), false, sendAnalytics);
            mapFragment.cameraAnimationAllowed = true;
        }
    }

    private void setIdleState() {
        stateTracker.setUserInteracting(false);
        setCameraState(MapViewState.ViewState.IDLE);
    }

    /**
     * Kept in a field so unregisterPreferenceListener removes the same instance that was
     * registered.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener prefsListener =
            (sharedPreferences, key) -> onLockNorthPreferenceChanged(sharedPreferences, key);


    MapCameraController(MapFragment mapFragment) {
        this.mapFragment = mapFragment;
        mapFragment.getMapViewModel().setMapViewState(stateTracker);
    }

    /**
     * Checks and creates metrics for reaching max zoom levels
     */
    void checkMaxZoomLevel(GroundOverlayOptions maxZoomLevelBearing, float zoomLevel) {
        // onCameraIdle passes the renderer state and the view model's max zoom. Example: width 18
        // and max 18 sends one event; later idles at 18 send nothing; width 17 re-arms the report.
        if (zoomLevel <= maxZoomLevelBearing.getWidth()) {
            if (!maxZoomReported) {
                maxZoomReported = true;
                AnalyticsTracker.getInstance().dispatchEvent(
                        new MaxZoomLevelReached(zoomLevel, UserSettings.getInstance().is3DViewMode()));
            }
        } else {
            maxZoomReported = false;
        }
    }

    // region stat follow


    /**
     * Starts camera in the navigation follow mode
     */
    void startNavigationCamera() {
        // Order matters: the timer restarts, the arrival flag clears and the camera recentres, and
        // only then is 3D follow applied if allowed.
        resetFollowTimer();
        resetArrival();
        if (isAutoFollowAllowed()) {
            changeCameraMode(true, mapFragment.getMapViewModel().getZoom3d(), null);
        }
    }

    /**
     * The recenter-button event is sent only on the change into PANNED, not on each further pan.
     */
    void onUserPanned() {
        resetFollowTimer();
        MapViewState.ViewState previousState = stateTracker.getViewState();
        setCameraState(MapViewState.ViewState.PANNED);

        if (!previousState.equals(MapViewState.ViewState.PANNED)) {
            AnalyticsTracker.getInstance().dispatchEvent(new RecenterButtonDisplayed());
        }
    }

    /**
     * Live tasks win with ROUTE; otherwise only a flex supplier gets ROCKETS when zones exist or
     * HEATMAPS when a heatmap is visible. NONE changes nothing and leaves the tooltip alone.
     */
    void selectCameraMode() {
        CameraMode cameraMode = CameraMode.NONE;
        if (mapFragment.isMapInitialized()) {
            boolean isCurrentCityFlexOnly = ViaDriverApp.getShiftManager().isFlexSupplier();
            if (ViaDriverApp.getNavigationManager().hasLiveTasksFor(true)) {
                cameraMode = CameraMode.ROUTE;
            } else if (isCurrentCityFlexOnly) { //if current city is FLEX terminal
                if (mapFragment.hasZones()) {
                    cameraMode = CameraMode.ROCKETS;
                } else if (mapFragment.isHeatmapVisible()) {
                    cameraMode = CameraMode.HEATMAPS;
                }
            }
        }
        if (cameraMode != CameraMode.NONE) {
            applyCameraMode(cameraMode);
            mapFragment.tooltipController.onCameraSettled();
        }
    }

    public void registerBearingUpdates() {
        // Only idle events are attached here; zoom and max-zoom checks are driven from
        // onCameraIdle.
        mapFragment.getMapViewHost().getOverlayRenderer().attach(this::onCameraIdle);
    }

    /**
     * The renderer reports camera idle only, so the zoom and the max-zoom metric are checked there.
     */
    void onCameraIdle() {
        GroundOverlayOptions state = mapFragment.getMapViewHost().getOverlayRenderer().getState();
        checkMaxZoomLevel(state, mapFragment.getMapViewModel().getCurrentMaxZoom());
        onMapRotationChanged();
    }

    void registerPreferenceListener() {
        AppContext.getConfigAdapter().registerPrefListener(prefsListener);
        // Applies the current lock-on-north value at once, since the listener reacts only to later
        // changes.
        updateNorthLock();
    }

    /**
     * Handler() binds to the calling thread's looper; the task first runs after 10000 ms and then
     * reposts itself while timerHandler is non-null.
     */
    void startFollowTimer() {
        if (timerHandler == null) {
            timerHandler = new Handler();
            timerHandler.postDelayed(followTimerTask, 10000);
        } else {
            Timber.d("startTimerToStartFollowing: timer is already running");
        }
    }

    void unregisterPreferenceListener() {
        AppContext.getConfigAdapter().unregisterPrefListener(prefsListener);
    }

    /**
     * Nulling the handler also stops onFollowTimeout from posting again.
     */
    void stopFollowTimer() {
        if (timerHandler != null) {
            timerHandler.removeCallbacksAndMessages(null);
            timerHandler = null;
        } else {
            Timber.d("stopTimerToStartFollowing: timer wasn't running anyway");
        }
    }

    /**
     * With checkPreparedFlags, the call is skipped only when both stored flags exist and match the
     * current arrival and zone values; the first call always proceeds.
     */
    void updateCameraMode2(boolean checkPreparedFlags) {
        if (!mapFragment.isMapInitialized()) {
            return;
        }
        boolean arrived = mapFragment.currentStopPoint() != null && mapFragment.currentStopPoint().isReportedArrived();
        boolean hasZones = mapFragment.hasZones();
        if (checkPreparedFlags) {
            if (lastArrived != null && lastHasZones != null) {
                if (arrived == lastArrived && lastHasZones == hasZones) {
                    Timber.d("updateCameraMode() - attributes were not changed, no need to update camera mode");
                    return;
                }
            }
        }
        lastHasZones = hasZones;
        lastArrived = arrived;

        // The 3D setting wins. Otherwise the preview is shown when enabled and no route is active,
        // and a camera still in 3D drops to 2D; in any other case nothing changes.
        if (UserSettings.getInstance().is3DViewMode()) {
            applyArrivedCameraMode();

        } else if (AppContext.getConfigAdapter().isMapPreviewEnabled() && !isRouteActive()) {
            showOverview(true);
        } else if (threeDMode) {
            changeCameraMode(false, mapFragment.getMapViewModel().getZoom2d(), null);
        }
    }

    void moveCamera(LatLng2 cameraTarget, float bearing, boolean instant, boolean sendAnalytics) {
            // With instant set, the move is dropped unless isStateTransitioning holds.
            if (instant && !isStateTransitioning()) {
                return;
            }

            boolean three3DMode = isThreeDMode();

            // The follow zoom goes into width, the configured tilt (or 0 outside 3D) into bearing,
            // and the van bearing (or 0 when canUseTilt holds) into height.
            GroundOverlayOptions options = new GroundOverlayOptions()
                    .setPosition(cameraTarget)
                    .setWidth(mapFragment.getFollowZoomLevel())
                    .setBearing(three3DMode ? ViaDriverApp.getConfigStore().getConfig().features.map.settings.view_3d.tiltAngle : (0f))
                    .setHeight(canUseTilt(three3DMode) ? 0f : bearing);

            // The animated render runs only when sendAnalytics is set and the fragment allows
            // animations; the tooltip is hidden during it and shown again on finish or cancel,
            // both ending IDLE.
            if (sendAnalytics && mapFragment.cameraAnimationAllowed) {
                mapFragment.tooltipController.hide();
                stateTracker.setUserInteracting(true);
                mapFragment.getMapViewHost().getOverlayRenderer().render(options, new CancellableCallback() {

                    @Override
                    public void onConfirm() {
                        setIdleState();
                        mapFragment.tooltipController.show();
                    }

                    @Override
                    public void onCancel() {
                        setIdleState();
                        mapFragment.tooltipController.show();
                    }
                });
            } else {
                mapFragment.getMapViewHost().getOverlayRenderer().apply(options);
                mapFragment.tooltipController.updateLastTooltipPosition();

                // The Mapbox renderer is not in this build; the Google one settles at once.
                setIdleState();
            }
        }

    boolean isThreeDMode() {
        return threeDMode;
    }

    private final static long FOLLOWER_TIMER_RETRY_DELAY_MS = 10000L;

    /**
     * Posted by startFollowTimer and reposted by onFollowTimeout itself.
     */
    private Runnable followTimerTask = () -> onFollowTimeout();

    private void onFollowTimeout() {
        // Returning here also skips the repost, so the timer stays stopped until startFollowTimer
        // runs again.
        if (!mapFragment.isMapInitialized()) {
            // map not initialized or killed
            return;
        }
        // Nothing changes while a move or user interaction is marked, but the timer still reposts
        // below.
        if (!stateTracker.isUserInteracting()) {
            // Inactive navigation falls back to selectCameraMode unless already in OVERVIEW;
            // active navigation away from IDLE resets arrival and follows in 3D when allowed.
            if (isNavigationInactive()) {
                if (stateTracker.getViewState() != MapViewState.ViewState.OVERVIEW) {
                    selectCameraMode();
                }
            } else if (stateTracker.getViewState() != MapViewState.ViewState.IDLE) {
                resetArrival();
                if (isAutoFollowAllowed()) {
                    changeCameraMode(true, mapFragment.getMapViewModel().getZoom3d(), null);
                }
            }
        }
        if (timerHandler != null) {
            timerHandler.postDelayed(followTimerTask, FOLLOWER_TIMER_RETRY_DELAY_MS);
        }
    }
    // endregion
}
