/*
 * Takes fixes from a fused provider, heartbeat simulation or local fake input, filters them and
 * publishes each changed result as LocationData to LiveData, registered observers and the
 * navigation manager. locationMode is recomputed from config and user settings on every access, so
 * the same call can route differently after a settings change. Accepted fixes pass permission,
 * mock and coordinate checks, get a bearing filled in in real mode, are added to the recent
 * history and are emitted. A change of the release-pedal preference calls startLocationUpdates2 so
 * the source follows the current mode.
 */
package app.common

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import android.location.Location
import com.google.android.gms.common.api.ResolvableApiException
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.common.LocationData.LocationResultState
import app.extensions.hasValidCoordinates
import app.extensions.sanitizeLocation
import app.maps.NavigationGeoUtils
import app.settings.AppConfig
import app.settings.UserSettings
import app.util4.hasFineLocationPermission
import timber.log.Timber
import via.driver.general.AppContext
import via.driver.general.ViaDriverApp
import via.driver.model.location.Locality

class LocationSource : LocationListener {

    private val locationProvider: LocationProviderBase = FusedLocationProvider()

    private val locationLiveData = MutableLiveData<LocationData>()

    private val locationObservers = ListenerRegistry<LocationDataObserver>(LocationSource::class.java.simpleName)

    /**
     * Only fixes accepted by onLocationChanged are added here.
     */
    private val recentLocations = LocationHistory<Location>(HISTORY_SIZE)

    /**
     * Bearing of the last reliable fix that carried one; applyBearing reuses it for fixes whose
     * bearing is unreliable.
     */
    private var lastBearing: Float? = null

    private val preferenceListener = OnSharedPreferenceChangeListener(::onPreferenceChanged)

    init {
        AppContext.getConfigAdapter().registerPrefListener(preferenceListener)
    }

    // Last emitted location, else the city center, else the provider's last known location.
    fun getLastLocation(): Location? =
            locationLiveData.value?.location
                    ?: ViaDriverApp.getConfigStore().cityConfig?.cityCenter?.let {
                        // The configured city center becomes a synthetic heartbeat location with
                        // bearing 0.
                        NavigationGeoUtils.createHeartbeatLocation(it, 0.0)
                    }
                    ?: locationProvider.lastKnownLocation

    /**
     * Seeds a first location in simulation mode: the resolved location if there is one, else the
     * configured city center, emitted through onLocationChanged.
     */
    private fun requestCityCenter() {
        requestLocation(object : LocationRequestCallback {
            override fun onLocationUnavailable() {
                val cityCenter = ViaDriverApp.getConfigStore().cityConfig?.cityCenter

                // Requires a configured city center; the non-null assertion throws otherwise.
                emitLocality(cityCenter!!, 0.0)
            }

            override fun onLocationAvailable(location: Location) {
                val locality = Locality(location.latitude, location.longitude)

                emitLocality(locality, 0.0)
            }
        })
    }

    private fun hasLocationPermission(): Boolean {
        return hasFineLocationPermission(AppContext.getApp())
    }

    /**
     * Equal data is dropped, so consumers see each distinct result once in a row. LiveData is set
     * first, then observers, then the navigation manager; setting value this way must happen on
     * the main thread.
     */
    private fun updateLocationData(locationData: LocationData) {
        if (locationData != locationLiveData.value) {
            locationLiveData.value = locationData

            locationObservers.notifyListeners {
                it?.onLocationData(locationData)
            }

            ViaDriverApp.getNavigationManager().onLocationResult(locationData)
        }
    }

    private fun emitLocality(locality: Locality, bearing: Double = 0.0) {
        onLocationChanged(NavigationGeoUtils.createHeartbeatLocation(locality, bearing))
    }

    override fun onLocationError(exception: ResolvableApiException) {
        updateLocationData(LocationData(LocationResultState.SETTINGS_REQUIRED, exception = exception))
    }

    /**
     * if location lat/lng are not valid, this location will be ignored.
     */
    override fun onLocationChanged(newLocation: Location?) {
        // Without fine location permission NO_PERMISSION is emitted and the fix, even a null one,
        // is discarded.
        if (!hasLocationPermission()) {
            updateLocationData(LocationData(LocationResultState.NO_PERMISSION))
            return
        }

        // Mock fixes are dropped without emitting anything, so the previous data stays current.
        if (newLocation != null && newLocation.isFromMockProvider) {
            Timber.i("onLocationResult: using mock location in release!! ignoring...")
            return
        }

        // only allow locations with valid numbers (not NAN or INFINITE)
        if (newLocation != null) {
            if (!newLocation.hasValidCoordinates()) {
                Timber.e("This location is not valid, because latitude or longitude is non a number, ignoring")
                return
            }
        }

        if (newLocation != null) {
            // Called for its effect on newLocation; no result is used.
            newLocation.sanitizeLocation()

            // Only real fixes get their bearing adjusted; simulated and fake fixes keep their own.
            when (locationMode) {
                LocationMode.REAL -> applyBearing(newLocation)
                else -> {}
            }
            recentLocations.add(newLocation)
            updateLocationData(LocationData(LocationResultState.SUCCESS, newLocation))
        } else {
            // A null fix that passed the permission check emits NO_LOCATION.
            updateLocationData(LocationData(LocationResultState.NO_LOCATION))
        }
    }

    /**
     * Three cases: an unreliable bearing is replaced by lastBearing, a reliable bearing present on
     * the fix is remembered, and otherwise the bearing is computed from the last emitted location
     * to this one.
     */
    private fun applyBearing(newLocation: Location) {
        if (!NavigationGeoUtils.hasReliableBearing(newLocation)) {
            // The elvis return leaves the bearing untouched while no bearing has been seen yet.
            newLocation.bearing = lastBearing ?: return
        } else if (newLocation.hasBearing()) {
            lastBearing = newLocation.bearing
        } else {
            // With nothing emitted yet there is no previous point, so no bearing is computed.
            val currentLocation = locationLiveData.value?.location ?: return
            newLocation.bearing = NavigationGeoUtils.computeBearingDegrees(currentLocation.latitude, currentLocation.longitude, newLocation.latitude, newLocation.longitude).toFloat()
        }
    }

    /**
     * Null without permission. Real mode falls back to the provider's last known fix; the other
     * modes use getLastLocation, which can yield the city center.
     */
    val currentLocation: Location?
        get() {
            return if (hasLocationPermission()) when (locationMode) {
                LocationMode.REAL -> locationLiveData.value?.location ?: locationProvider.lastKnownLocation
                LocationMode.HB_SIMULATION, LocationMode.LOCAL_FAKE_LOCATION -> getLastLocation()
            }
            else
                null
        }

    // real mode asks the provider; the other modes answer immediately with the resolved location
    fun requestLocation(locationListener: LocationRequestCallback) {
        if (hasLocationPermission()) {
            when (locationMode) {
                LocationMode.REAL -> locationProvider.requestLastLocation(locationListener)
                LocationMode.HB_SIMULATION, LocationMode.LOCAL_FAKE_LOCATION ->
                    getLastLocation()?.let {
                        locationListener.onLocationAvailable(it)
                    } ?: locationListener.onLocationUnavailable()
            }

        } else
            locationListener.onLocationUnavailable()
    }

    interface LocationRequestCallback {
        fun onLocationUnavailable()
        fun onLocationAvailable(location: Location)
    }

    interface LocationDataObserver {
        fun onLocationData(locationData: LocationData)
    }

    val locationData: LiveData<LocationData>
        get() = locationLiveData

    /**
     * Any enabled feature or the head-up display forces LOCAL_FAKE_LOCATION, which wins over
     * retry-on-failure's HB_SIMULATION; with neither, REAL.
     */
    val locationMode: LocationMode
        get() {
            return if (AppConfig.getInstance().isAnyFeatureEnabled() || UserSettings.getInstance().isHeadUpDisplayEnabled()) {
                LocationMode.LOCAL_FAKE_LOCATION
            } else {
                if (AppConfig.getInstance().isRetryOnFailure()) {
                    LocationMode.HB_SIMULATION
                } else {
                    LocationMode.REAL
                }
            }
        }

    /**
     * True while the van follows the device's own fixes; simulated and fake modes take their
     * position from elsewhere.
     */
    fun isOfflineTrip(): Boolean = locationMode == LocationMode.REAL

    fun isLowGpsMode(): Boolean {
        return isLowAccuracy(null)
    }

    /**
     * An explicit accuracy wins, else the current location's, else 0. Example: with hasLowGpsMode
     * on and threshold 30, accuracy 45 gives true and 20 gives false.
     */
    fun isLowAccuracy(accu: Float?): Boolean {
        val accuracy = accu?: currentLocation?.accuracy ?: 0f
        return ViaDriverApp.getConfigStore().cityConfig.features.map.gpsSettings.hasLowGpsMode
                &&
                accuracy > ViaDriverApp.getConfigStore().cityConfig.features.map.gpsSettings.lowGpsAccuracyThreshold
    }

    /**
     * Simulated fixes are ignored unless the current mode is HB_SIMULATION.
     */
    fun onSimulatedLocation(newLocation: Location) {
        if (locationMode == LocationMode.HB_SIMULATION) {
            onLocationChanged(newLocation)
        }
    }

    /**
     * A null fix here leads to NO_LOCATION, given permission.
     */
    fun onLocalFakeLocation(newLocation: Location?) {
        if (locationMode == LocationMode.LOCAL_FAKE_LOCATION) {
            onLocationChanged(newLocation)
        }
    }

    /**
     * Brings updates in line with the current mode; the preference listener calls it again
     * whenever the mode may have changed.
     */
    fun startLocationUpdates2() {
        Timber.d("startLocationUpdates() called ${locationMode}")
        when (locationMode) {
                LocationMode.REAL -> startRealUpdates()
            LocationMode.HB_SIMULATION -> {
                stopRealUpdates()
                // The city center is requested only while nothing has been emitted, so an existing
                // location is kept.
                if (locationData.value == null) {
                    requestCityCenter()
                }
            }
            LocationMode.LOCAL_FAKE_LOCATION -> {
                // Re-emits the last known location through the fake path before provider updates
                // stop.
                onLocalFakeLocation(getLastLocation())
                stopRealUpdates()
            }
            }
    }

    fun stopLocationUpdates() {
        Timber.d("stopLocationUpdates() called")
        stopRealUpdates()
    }


    /**
     * The lint check is silenced because permission is tested just below.
     */
    @SuppressLint("MissingPermission")
    private fun startRealUpdates() {
        if (hasLocationPermission()) {
            locationProvider.startLocationUpdates(this)

            // The cached fix is emitted at once so observers need not wait for the first provider
            // update.
            locationProvider.lastKnownLocation?.let {
                Timber.d("startRealLocationUpdates: firing the first location immediately from last known location")
                onLocationChanged(it)
            }
        } else {
            updateLocationData(LocationData(LocationResultState.NO_PERMISSION))
        }
    }

    private fun stopRealUpdates() {
        locationProvider.stopLocationUpdates(this)
    }

    /**
     * Keys other than the release-pedal one are ignored.
     */
    private fun onPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        when (key) {
            "via.driver.prefPREF_SETTINGS_RELEASE_PEDAL" -> startLocationUpdates2()
        }
    }

    companion object {
        private val HISTORY_SIZE = 25
    }
}
