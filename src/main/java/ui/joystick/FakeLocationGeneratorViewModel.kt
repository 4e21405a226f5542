/*
 * Generates simulated device locations and publishes them through a LiveData from three inputs: a
 * one-off teleport to a point, a joystick that steers from the last published position, and a
 * seek-bar pedal that moves along a route at a chosen speed. Every location goes through
 * publishLocation, which stamps lastUpdateTime, and the mapped locationLiveData copies each
 * emitted location into lastFakeLocation, which the joystick and pedal steps build on. The
 * location mode is derived anew from app config and user settings on every call; a preference
 * listener registered in init and removed in onCleared re-applies it. Pedal steps are computed on
 * Dispatchers.Default and switch to Main to publish and to update routeIndex.
 */
package ui.joystick

import android.content.SharedPreferences
import android.location.Location
import android.widget.SeekBar
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.maps.NavigationGeoUtils
import interpolator.SeekInterpolator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import maps.overlays.LatLng2
import maps.overlays.LatLngBearing
import navigation.snap.ProjectionCoroutine
import app.common.LocationMode
import app.settings.AppConfig
import app.settings.UserSettings
import via.driver.general.AppContext
import via.driver.general.ViaDriverApp

class FakeLocationGeneratorViewModel : ViewModel() {
    /**
     * Raw source of locations; only publishLocation writes it.
     */
    private val locationSource = MutableLiveData<Location>()
    /**
     * The map transform runs only while locationLiveData has an active observer, so something must
     * observe it before joystick or pedal input, because lastFakeLocation is lateinit and is read
     * there.
     */
    val locationLiveData: LiveData<Location> = locationSource.map { location ->
        lastFakeLocation = LatLng2(location)
        location
    }

    private val pedalProgress = MutableLiveData<Int>()
    val pedalProgressLiveData: LiveData<Int>
        get() = pedalProgress
    private val mockEnabled = MutableLiveData<Boolean>()
    val mockEnabledLiveData: LiveData<Boolean>
        get() = mockEnabled

    /**
     * routeIndex is the index of the last route point reached; null means unknown, and the next
     * pedal step finds it by projecting the current location onto the route.
     */
    private var routePoints: RoutePath? = null
    private var routeIndex: Int? = null
    private var lastUpdateTime = 0L
    /**
     * Zero ends the pedal loop at its next check; any positive value is passed to
     * generateJoystickLocation as speedKmh.
     */
    private var pedalSpeed = 0L
    private var pedalJob: Job? = null

    private var locationSyncJob: Job? = null
    /**
     * True when a location was published less than 60 ms ago; the joystick drops moves during that
     * window.
     */
    private val wasRecentlyUpdated: Boolean
        get() = lastUpdateTime != 0L && System.currentTimeMillis() - lastUpdateTime < 60L

    private val preferenceListener =
        SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, key ->
            onPreferenceChanged(sharedPreferences, key)
        }

    /**
     * Applies the mode once at construction; the listener keeps it current afterwards.
     */
    init {
        updateAccordingToLocationProvider()
        AppContext.getConfigAdapter().registerPrefListener(preferenceListener)
    }

    private fun onPreferenceChanged(
        sharedPreferences: SharedPreferences?,
        key: String?
    ) {
        // Only this key re-applies the mode; any other key is ignored.
        when (key) {
            "via.driver.prefPREF_SETTINGS_RELEASE_PEDAL" -> updateAccordingToLocationProvider()
        }
    }

    private lateinit var lastFakeLocation: LatLng2

    val isFakeLocationAllowed: Boolean
        get() = AppConfig.getInstance().isTrafficEnabled

    /**
     * In REAL mode nothing happens; otherwise pedal motion stops and route progress is dropped, so
     * the next pedal step re-projects from the new point.
     */
    fun teleportTo(latLng2: LatLng2) {
        if (locationMode() != LocationMode.REAL) {
            resetFakeLocation()
            val teleportLocation =
                NavigationGeoUtils.createTeleportLocation(
                    latLng2.latitude,
                    latLng2.longitude,
                    0f,
                    0f
                )
            publishLocation(teleportLocation)
        }
    }

    fun publishLocation(simulatedLocation: Location) {
        locationSource.value = simulatedLocation
        lastUpdateTime = System.currentTimeMillis()
    }

    /**
     * Zeroing pedalSpeed ends the loop's while check, and cancel stops a pending delay at once.
     */
    private fun resetFakeLocation() {
        pedalSpeed = 0
        pedalProgress.value = 0
        pedalJob?.cancel()
        routeIndex = null
    }

    /**
     * Progress is kept when both ids match, including both null, so refreshing the same route does
     * not restart it.
     */
    fun setRoutePoints(routePoints: RoutePath?) {
        if (this.routePoints?.routeId != routePoints?.routeId) {
            routeIndex = null
        }
        this.routePoints = routePoints
    }

    /**
     * Keep-alive: every minute, if nothing was published for over a minute, a copy of the last
     * location is republished with zero speed and the current time, and the loop stops once the
     * mode leaves LOCAL_FAKE_LOCATION.
     */
    private suspend fun startLocationsTimer() {
        if (locationMode() != LocationMode.LOCAL_FAKE_LOCATION) {
            return
        }
        do {
            delay(oneMinuteMillis)
            if (System.currentTimeMillis() - lastUpdateTime > oneMinuteMillis) {
                locationLiveData.value?.let {
                    Location(it).apply {
                        speed = 0f
                        time = System.currentTimeMillis()
                    }
                }?.also {
                    publishLocation(it)
                }
            }
        } while (locationMode() == LocationMode.LOCAL_FAKE_LOCATION)
    }

    private fun startPedalJob() {
        // Steps every 150 ms while pedalSpeed is positive; each step is computed off the main
        // thread and published in updatePedal.
        pedalJob = viewModelScope.launch(Dispatchers.Default) {
            while (pedalSpeed > 0) {
                delay(150)
                updatePedal(advanceOnRoute())
            }
        }
    }

    private fun updateAccordingToLocationProvider() {
        when (locationMode()) {
            LocationMode.LOCAL_FAKE_LOCATION -> {
                // Fake mode starts at the configured city center with bearing 0 and zero speed,
                // then launches the keep-alive timer.
                val cityCenter = ViaDriverApp.getConfigStore().config.base.cityCenter
                publishLocation(
                    generateJoystickLocation(
                        LatLngBearing(
                            LatLng2(
                                cityCenter.lat,
                                cityCenter.lng
                            )
                        ), 0f
                    )
                )
                locationSyncJob = viewModelScope.launch {
                    startLocationsTimer()
                }
            }
            else -> {
                pedalJob?.cancel()
            }
        }
        // Set in every mode, not only the fake one.
        mockEnabled.value =
            AppConfig.getInstance().isMapRotationLocked || UserSettings.getInstance().isHeadUpDisplayEnabled
    }

    /**
     * The Boolean means the route is finished or missing; after any last location is published,
     * resetFakeLocation stops the loop.
     */
    private suspend fun updatePedal(advanceOnRoute: Pair<Location?, Boolean>) {
        val context = Dispatchers.Main
        withContext(context) {
            advanceOnRoute.first?.also {
                publishLocation(it)
            }
            if (advanceOnRoute.second) {
                resetFakeLocation()
            }
        }
    }

    /**
     * Returns the next location and whether pedalling should stop; the index comes from
     * routeIndex, else from projecting the current location, else 0.
     */
    private suspend fun advanceOnRoute(): Pair<Location?, Boolean> {
        val route = routePoints ?: return null to true
        if (route.points.isEmpty()) {
            return null to true
        }
        val start = route.points[0].latLng
        val startDirection = if (route.points.size > 1) {
            LatLngBearing(
                start, NavigationGeoUtils.bearingBetween(
                    start,
                    route.points[1].latLng
                )
            )
        } else {
            LatLngBearing(start)
        }
        var direction: LatLngBearing? = null
        val points = route.points.size
        // Without a known index, the current location is projected onto the route.
        val index = routeIndex ?: locationSource.value?.let { location ->
            val projection = ProjectionCoroutine.getProjection(
                location,
                route.points.map(RoutePoint::latLng),
                route.points.map(RoutePoint::isStop)
            )
            // Projection bearing is used when available; otherwise the bearing from the first to
            // the second route point.
            direction = if (projection != null) LatLngBearing(projection.second) else startDirection
            projection?.first ?: 0
        } ?: run {
            direction = startDirection
            0
        }
        // With 3 points, index 0 or 1 keeps moving toward point index+1, while index 2 gives a
        // final step with the stop flag set.
        val result: Pair<Location?, Boolean> = if (pedalSpeed > 0 && points > 1 && index < points - 1) {
            val destinationLatLng = route.points[index + 1].latLng
            val bearing = NavigationGeoUtils.bearingBetween(lastFakeLocation, destinationLatLng)
            val distance = NavigationGeoUtils.distanceMeters(lastFakeLocation, destinationLatLng)
            // routeIndex is written on Main, the same thread that resetFakeLocation uses to clear
            // it.
            withContext(Dispatchers.Main) {
                when {
                    // Within 5 m of the next point the index advances, so the following step
                    // targets the point after it.
                    distance < 5 -> routeIndex = index + 1
                    // direction is only set when the index was just found by projection; storing
                    // it lets later steps skip projecting.
                    direction != null -> routeIndex = index
                }
                Unit
            }
            (direction?.let { latLngBearing ->
                generateJoystickLocation(
                    latLngBearing,
                    pedalSpeed.toFloat()
                )
            } ?: generateJoystickLocation(
                LatLngBearing(lastFakeLocation, bearing),
                pedalSpeed.toFloat()
            )) to false
        } else {
            // A final location is emitted only when direction was just computed; otherwise only
            // the stop flag is returned.
            direction?.let { latLngBearing ->
                generateJoystickLocation(
                    latLngBearing,
                    pedalSpeed.toFloat()
                )
            } to true
        }
        return result
    }

    val joystickCallback = object : JoystickCallback {
        override fun onJoystickPressed() = Unit
        override fun onJoystickMoved(heading: Float, smoothedIntensity: Float) {
            if (wasRecentlyUpdated) return

            val direction = toCompassHeading(heading)
            if (smoothedIntensity != 0.0f) {
                // For smoothedIntensity 0.5, intensity is 10, so speed is pageSize × 0.109728.
                val intensity = 5f * (1f / smoothedIntensity)
                val speed = AppConfig.getInstance().pageSize * 1.09728f / intensity
                val location = generateJoystickLocation(
                    LatLngBearing(
                        lastFakeLocation, direction
                    ), speed
                )
                publishLocation(location)
            }
        }

        // Releasing the joystick also stops any pedal motion.
        override fun onJoystickReleased() {
            resetFakeLocation()
        }
    }
    val seekBarListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            if (fromUser) {
                // Dragging updates only the shown progress; pedalSpeed changes when the touch
                // ends.
                pedalProgress.value = progress
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) = Unit
        override fun onStopTrackingTouch(seekBar: SeekBar) {
            val speedPercentage =
                SeekInterpolator().getInterpolation(seekBar.progress.toFloat() / 100)
            // An interpolation of 0.5 gives speed 10; a running job just reads the new speed, so
            // only one loop exists.
            pedalSpeed = (speedPercentage * 20).toLong()
            if (pedalJob?.isActive != true) {
                startPedalJob()
            }
        }
    }

    /**
     * The same speed value is the offset amount for offsetByBearing and, divided by 3.6, the
     * location's speed; 36 km/h gives 10 m/s.
     */
    private fun generateJoystickLocation(current: LatLngBearing, speedKmh: Float): Location {
        val nextPoint = NavigationGeoUtils.offsetByBearing(current, current.bearing, speedKmh)
        return NavigationGeoUtils.createJoystickLocation(
            nextPoint.latitude,
            nextPoint.longitude,
            current.bearing,
            speedKmh / 3.6f
        )
    }

    /**
     * Evaluated on every call, so config changes apply on the next check; the first branch wins
     * over the retry setting.
     */
    private fun locationMode(): LocationMode {
        return when {
            AppConfig.getInstance().isAnyFeatureEnabled ||
                    UserSettings.getInstance().isHeadUpDisplayEnabled -> LocationMode.LOCAL_FAKE_LOCATION
            else -> {
                if (AppConfig.getInstance().isRetryOnFailure) LocationMode.HB_SIMULATION
                else LocationMode.REAL
            }
        }
    }

    /**
     * 0 gives 90, 90 gives 360, 180 gives 270 and 270 gives 180.
     */
    private fun toCompassHeading(degrees: Float): Float {
        val offset = degrees - 90f
        return when {
            offset < 0 -> -offset
            else -> 360 - offset
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Stops preference callbacks once the ViewModel is gone.
        AppContext.getConfigAdapter().unregisterPrefListener(preferenceListener)
    }

    companion object
}
