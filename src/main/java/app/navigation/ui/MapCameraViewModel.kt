/*
 * Drives the navigation map camera by turning location updates, user gestures and route points
 * into LiveData camera targets that a view observes. Bearing updates are dropped while the user is
 * interacting or the camera is busy; fitRouteBounds and followCurrentLocation set busy, and
 * finishCameraMove or markCameraIdle clear it. A user gesture marks interaction, and
 * scheduleResetFollow returns to following the location five seconds later. Zoom and tilt come
 * from the default zoom or the remote map config, together with the 3D and north-lock user
 * settings.
 */
package app.navigation.ui

import android.location.Location
import android.os.Handler

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.extensions.logAnalyticsEvent
import app.settings.UserSettings
import app.util4.SingleLiveEvent

import maps.overlays.GroundOverlayOptions
import maps.overlays.LatLng2
import maps.overlays.LatLngBearing
import maps.overlays.LatLngBounds2

import via.driver.analytics.event.MaxZoomLevelReached
import via.driver.general.ViaDriverApp
import via.driver.network.response.config.map.Zoom
import via.driver.v2.network.navigation.RoutePointUiData

class MapCameraViewModel : ViewModel() {
    private var routePoints: List<RoutePointUiData> = emptyList()
    /**
     * Runs the delayed return to follow mode; onCleared removes the pending reset so it cannot
     * fire after the view model is gone.
     */
    private val handler = Handler()
    private val resetRunnable = Runnable {
        resetFollow()
    }
    private var lastLocation: Location? = null
    private val bearingPosition = MutableLiveData<GroundOverlayOptions>()
    private val boundsPosition = MutableLiveData<GroundOverlayOptions>()
    private val currentLocationPosition = MutableLiveData<GroundOverlayOptions>()
    private val zoomLevel = MutableLiveData<Float>()
    private val cameraBusy = MutableLiveData<Boolean>()
    private val isUserInteracting = MutableLiveData<Boolean>()
    private val routeOverviewVisible = MutableLiveData<Boolean>()
    /**
     * Ensures the max-zoom analytics event is logged once each time the limit is reached, not on
     * every zoom change.
     */
    private var maxZoomReported = false
    /**
     * Zero or less means no default was set, so targetZoom falls back to the config zoom.
     */
    private var defaultZoom = 0f
    private val zoomEvent = SingleLiveEvent<Float>()

    /**
     * The overlay's width, bearing and height fields carry the zoom, tilt and map bearing;
     * followCurrentLocation and onZoomChanged read height and width back with these same meanings.
     */
    private fun postBearingPosition(
        viaLatLngBearing: LatLngBearing
    ) {
        bearingPosition.setValue(
            GroundOverlayOptions().setPosition(viaLatLngBearing)
                .setWidth(targetZoom)
                .setBearing(tiltAngle)
                .setHeight(adjustBearingForMode(viaLatLngBearing.bearing))
        )
    }

    private fun adjustBearingForMode(
        locationBearing: Float
    ): Float {
        // In 2D with lock-on-north the map stays north-up, so the bearing is forced to 0; in 3D
        // the location bearing is always used.
        return if (!UserSettings.getInstance().is3DViewMode() && UserSettings.getInstance()
                .isLockOnNorth
        ) {
            0f
        } else {
            locationBearing
        }
    }

    private val tiltAngle: Float
        private get() = if (UserSettings.getInstance().is3DViewMode()) ViaDriverApp.getConfigStore()
            .getConfig().features.map.settings.view_3d.tiltAngle else 0f
    private val targetZoom: Float
        private get() {
            // Example: defaultZoom 0 in 2D mode gives zoom.regular2d; defaultZoom 16 gives 16 in
            // either mode.
            val zoom: Zoom =
                ViaDriverApp.getConfigStore().getConfig().features.map.settings.zoom
            var targetZoom = defaultZoom
            if (!(targetZoom > 0)) {
                if (UserSettings.getInstance().is3DViewMode()) {
                    targetZoom = zoom.regular3d
                } else {
                    targetZoom = zoom.regular2d
                }
            }
            return targetZoom
        }

    private fun isCameraBusy(): Boolean {
        return cameraBusy.value ?: false
    }

    private fun isUserInteractingNow(): Boolean {
        return isUserInteracting.value ?: false
    }

    private fun resetFollow() {
        isUserInteracting.setValue(false)
        followCurrentLocation()
    }

    /**
     * Unlike markCameraIdle, also emits a one-shot zoom event with the current target zoom.
     */
    fun finishCameraMove() {
        cameraBusy.setValue(false)
        zoomEvent.postValue(targetZoom)
    }

    fun updateBearingPosition(viaLatLngBearing: LatLngBearing) {
        if (isUserInteractingNow() || isCameraBusy()) {
            return
        }
        postBearingPosition(viaLatLngBearing)
    }

    fun setDefaultZoom(defaultZoomLevel: Float) {
        defaultZoom = defaultZoomLevel
    }

    fun getBearingPosition(): LiveData<GroundOverlayOptions> = bearingPosition
    fun getRouteOverviewVisible(): LiveData<Boolean> = routeOverviewVisible
    fun getUserInteracting(): LiveData<Boolean> = isUserInteracting
    fun getZoomEvent(): SingleLiveEvent<Float> = zoomEvent
    fun getBoundsPosition(): LiveData<GroundOverlayOptions> = boundsPosition
    fun getCurrentLocationPosition(): LiveData<GroundOverlayOptions> = currentLocationPosition
    fun getZoomLevel(): LiveData<Float> = zoomLevel
    fun getCameraBusy(): LiveData<Boolean> = cameraBusy

    /**
     * Does nothing unless the user is interacting; clearing all pending callbacks first means
     * repeated calls restart the 5000 ms timer instead of stacking resets.
     */
    fun scheduleResetFollow() {
        if (isUserInteractingNow()) {
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed(resetRunnable, 5000)
        }
    }

    override fun onCleared() {
        handler.removeCallbacks(resetRunnable)
        super.onCleared()
    }

    fun onZoomChanged(position: GroundOverlayOptions, maxZoom: Float) {
        // A missing width counts as 0. Example: maxZoom 20 and width 20 logs once; a later width
        // of 19 clears the flag so reaching 20 again logs again.
        if (maxZoom <= (position.width ?: 0f)) {
            if (!maxZoomReported) {
                maxZoomReported = true
                logAnalyticsEvent(
                    MaxZoomLevelReached(
                        maxZoom,
                        UserSettings.getInstance().is3DViewMode()
                    )
                )
            }
        } else {
            maxZoomReported = false
        }
    }

    fun onCameraMoved(reason: Int, zoomLevel: Float) {
        // Only a move with reason 1 counts as user interaction
        if (reason == 1) {
            // Moves for any other reason neither update zoomLevel nor clear the interaction flag.
            this.zoomLevel.setValue(zoomLevel)
            isUserInteracting.setValue(true)
        }
    }

    fun setLastLocation(location: Location) {
        lastLocation = location
    }

    fun setRoutePoints(routePoints: RoutePointsUiData?) {
        // A null argument empties the route points and hides the route overview.
        this.routePoints = routePoints?.allRoutePoints ?: emptyList()
        routeOverviewVisible.setValue(
            routePoints?.hasRoutePoints() == true
        )
    }

    fun fitRouteBounds() {
        // Marking busy makes updateBearingPosition ignore location bearings until the view reports
        // the move finished or the camera idle.
        cameraBusy.setValue(true)
        val bounds = LatLngBounds2()
        // The bounds hold the last known location, if any, and every route point; with neither,
        // bounds are posted with no points included.
        lastLocation?.let { location ->
            bounds.include(LatLng2(location))
        }
        for (point in routePoints) {
            bounds.include(point.location)
        }
        boundsPosition.setValue(GroundOverlayOptions().setBounds(bounds).setZIndex(100))
    }

    fun markCameraIdle() {
        cameraBusy.setValue(false)
    }

    fun followCurrentLocation() {
        // Clears interaction before the move so bearing updates resume once the camera is idle
        // again.
        isUserInteracting.setValue(false)
        cameraBusy.setValue(true)
        // Reuses the last posted map bearing, which is carried in height, or 0 if no bearing has
        // been posted yet.
        val height = bearingPosition.value?.height ?: 0f
        // With no location yet, no target is posted, but the camera still stays marked busy.
        lastLocation?.let { location ->
            currentLocationPosition.setValue(
                GroundOverlayOptions().setWidth(targetZoom).setHeight(height).setBearing(tiltAngle)
                    .setPosition(LatLng2(location))
            )
        }
    }
}
