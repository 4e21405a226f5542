/*
 * Wraps a lazily created LocationSource and exposes its callbacks, together with the permission
 * flow, as LiveData for the UI. The source's callbacks turn into location, error and updating
 * values. Each location not from a mock provider is restamped with the current time and saved to
 * LocationHistoryStore. onPermissionStateChanged is a decision tree that either starts the source
 * or raises exactly one request: rationale, settings, background permission or denial.
 * checkLocationState feeds that tree with the real permission state. A preference listener
 * registered at construction restarts the source and is removed in onCleared, which also puts the
 * source into simulated mode.
 */
package via.driver.v2.location

import android.app.Application
import android.content.SharedPreferences
import android.location.Location
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cityconfig.FeatureFlags
import com.google.android.gms.common.api.ResolvableApiException
import javax.inject.Inject
import location.LocationHistoryStore
import location.LocationSource
import location.LocationSourceFactory.createLocationSource
import location.LocationUpdateListener
import app.settings.AppConfig
import timber.log.Timber
import app.util4.hasBackgroundLocationPermission
import app.util4.hasFineLocationPermission
import via.driver.general.AppContext

/**
 * Built through injection, so one instance serves each ViewModel store that asks for it.
 */
class LocationViewModel @Inject constructor(
    private val context: Application,
    private val locationRepository: LocationHistoryStore
) : ViewModel() {

    /**
     * Created on first use. The listener writes LiveData with value, which must happen on the main
     * thread. A Failed update whose exception is not a ResolvableApiException publishes null.
     */
    private val locationService: LocationSource by lazy {
        // Whatever first touches locationService creates the source, for example isActive() in
        // onPermissionStateChanged. Passing viewModelScope ties its coroutine work to this view
        // model's lifetime.
        createLocationSource(
            context,
            object : LocationUpdateListener {
                override fun onLocationUpdated(locationUpdateData: LocationUpdateData) {
                    // Maps each kind of update to a single LiveData; a Failed update never touches
                    // the location or the updating state.
                    when (locationUpdateData) {
                        is LocationUpdateData.Located -> onNewLocation(locationUpdateData.location)
                        is LocationUpdateData.Failed -> _locationError.value =
                            locationUpdateData.exception as? ResolvableApiException
                        is LocationUpdateData.Updating -> _updatingState.value =
                            locationUpdateData.isUpdating
                        else -> Unit
                    }
                }
            },
            viewModelScope
        )
    }

    // Keep track of most recent location received.
    private val _lastLocation: MutableLiveData<Location> = MutableLiveData()
    /**
     * Read-only view of the most recent accepted location; it stays empty until the first location
     * that is not from a mock provider.
     */
    val location: LiveData<Location> = _lastLocation

    /**
     * Starts false and becomes true on the first accepted location or when the non-enforced branch
     * sees a granted permission; nothing here resets it to false.
     */
    private val _locationPermissionGranted = MutableLiveData<Boolean>(false)
    private val _showPermissionRequest = MutableLiveData<Boolean>()
    private val _gpsRequest = MutableLiveData<Boolean>()
    private val _backgroundPermissionRequest = MutableLiveData<Boolean>()
    private val _permissionDenied = MutableLiveData<Boolean>()
    private val _locationError = MutableLiveData<ResolvableApiException?>()
    private val _updatingState = MutableLiveData<Boolean>()

    /**
     * One-shot guards per view model instance, so the rationale and the background request are not
     * repeated automatically after the first time.
     */
    private var hasRequestedPermission = false
    private var hasRequestedBackgroundPermission = false

    val permissionGranted: LiveData<Boolean> = _locationPermissionGranted
    val backgroundPermissionRequest: LiveData<Boolean> = _backgroundPermissionRequest
    val permissionDenied: LiveData<Boolean> = _permissionDenied
    val gpsRequest: LiveData<Boolean> = _gpsRequest
    val permissionRationale: LiveData<Boolean> = _showPermissionRequest

    val locationError: LiveData<ResolvableApiException?> = _locationError
    val updatingState: LiveData<Boolean> = _updatingState

    /**
     * True means only background permission is missing; false means a permission is still missing;
     * null means nothing is pending, which isSettingsCompleted reads as done.
     */
    private val _settingsPending = MutableLiveData<Boolean?>()
    val settingsPending: LiveData<Boolean?> = _settingsPending

    /**
     * True or false after checkLocationState, and null after clearFeatureToggle, so observers can
     * tell that no check has been made.
     */
    private val _locationEnabled = MutableLiveData<Boolean?>()
    val locationEnabled: LiveData<Boolean?> = _locationEnabled


    /**
     * Single entry point for a new location, used both by the source callback and by
     * onLocationReceived.
     */
    private fun onNewLocation(location: Location) {
        /**
         * Locations coming from a mock provider are ignored.
         */
        if (location.isFromMockProvider) {
            Timber.i("onNewLocationUpdate: using mock location in release!! ignoring...")
        } else {
            // Reset the location time to the current time before recording it.
            location.time = System.currentTimeMillis()
            // The LiveData is updated before the repository write, so observers see the location
            // even if saving it fails.
            _lastLocation.value = location
            _locationPermissionGranted.value = true
            locationRepository.addLocation(location)
        }
    }

    /**
     * Releases the location source when the release pedal setting changes.
     */
    private val preferenceListener =
        SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            when (key) {
                "via.driver.prefPREF_SETTINGS_RELEASE_PEDAL" -> locationService.startByMode()
            }
        }

    /**
     * Registered for the whole life of the view model; onCleared removes it, so the adapter does
     * not keep a cleared instance alive.
     */
    init {
        AppContext.getConfigAdapter().registerPrefListener(preferenceListener)
    }

    private fun setPermissionRequest(shouldRequestPermission: Boolean) {
        _settingsPending.value = shouldRequestPermission
    }

    fun requestLocationSettings() {
        _gpsRequest.value = true
    }

    fun showPermissionRationale() {
        _showPermissionRequest.value = true
    }


    /**
     * Reacts to the current location permission state and requests whatever is still missing.
     */
    fun onPermissionStateChanged(
        hasLocationPermission: Boolean,
        shouldShowRationalByOs: Boolean,
        hasBackgroundLocationPermission: Boolean,
        shouldRequestBackgroundLocationPermission: Boolean,
        shouldEnforceFeatureToggle: Boolean
    ) {
        // With the toggle on, enforcement follows the custom-dialog feature flag; with it off,
        // enforcement applies from Android 11 (API 30, R) upward.
        val shouldEnforcePermission = when (shouldEnforceFeatureToggle) {
            true -> FeatureFlags.shouldShowCustomPermissionDialog()
            false -> Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
        }

        when {
            // An inactive source with both permissions granted starts and skips every other branch.
            !locationService.isActive() && hasLocationPermission && hasBackgroundLocationPermission -> {
                locationService.startByMode()
                return
            }
            // enforced: foreground permission missing
            shouldEnforcePermission
                    && !hasLocationPermission
                    && (shouldShowRationalByOs || hasRequestedPermission.not()) -> {
                showPermissionRationale()
                hasRequestedPermission = true
            }

            // enforced: fine location granted, background permission missing
            shouldEnforcePermission
                    && hasLocationPermission
                    && !hasBackgroundLocationPermission
                    && shouldRequestBackgroundLocationPermission -> {
                setPermissionRequest(true)
            }

            // enforced: a permission is still missing
            shouldEnforcePermission
                    && (!hasLocationPermission || !hasBackgroundLocationPermission) -> {
                setPermissionRequest(false)
            }

            // Reached when enforced and both permissions are granted but the source is already
            // active, so startByMode is called again.
            shouldEnforcePermission -> {
                locationService.startByMode()
            }
            // fine location granted
            hasLocationPermission -> {
                _locationPermissionGranted.value = true
                locationService.startByMode()
                // ask for background permission once if it is missing
                if (hasBackgroundLocationPermission.not()
                    && hasRequestedBackgroundPermission.not()
                    && shouldRequestBackgroundLocationPermission
                ) {
                    _backgroundPermissionRequest.value = true
                    hasRequestedBackgroundPermission = true
                }
            }

            // no permission but the rationale can still be shown
            hasLocationPermission.not()
                    && (shouldShowRationalByOs || hasRequestedPermission.not()) -> {
                showPermissionRationale()
                hasRequestedPermission = true
            }

            else -> {
                // No permission, the OS gives no rationale and one was already shown, so only a
                // denial is signalled.
                _permissionDenied.value = true
            }
        }
    }

    /**
     * True only after clearSettingsPending, or when no settings request was ever made.
     */
    fun isSettingsCompleted(): Boolean {
        return _settingsPending.value == null
    }

    /**
     * Clears the pending settings request.
     */
    fun clearSettingsPending() {
        _settingsPending.value = null
    }

    fun stopUpdates() {
        // Leaves the source in simulated mode instead of stopping it outright.
        locationService.startSimulated()
    }

    /**
     * Checks the permission state and requests missing permissions.
     */
    fun checkLocationState() {
        val hasFinePermission = hasFineLocationPermission(context)
        val hasBackgroundPermission = hasBackgroundLocationPermission(context)
        // With the flag off, the state always counts as complete. Example: fine false, background
        // false, flag off gives true, and no request is made.
        val isStateComplete: Boolean = when (FeatureFlags.shouldShowCustomPermissionDialog()) {
            true -> hasFinePermission && hasBackgroundPermission
            false -> true
        }

        _locationEnabled.value = isStateComplete
        if (isStateComplete.not()) {
            // Passes false for both the OS rationale and the background request, so only the first
            // branch, the second (first attempt only), the fourth or the else branch can fire.
            onPermissionStateChanged(
                hasFinePermission,
                false,
                hasBackgroundPermission,
                false,
                shouldEnforceFeatureToggle = true
            )
        }
    }

    fun startLocationUpdates() {
        // When GPS is required, this does nothing, and updates start only through the permission
        // flow.
        if (!AppConfig.getInstance().isGpsRequired) {
            locationService.startByMode()
        }
    }

    suspend fun getLastKnownLocation(): Location? {
        // Any failure, including a missing permission, is logged and turned into null, so callers
        // must handle a missing location.
        return try {
            locationService.getCurrentLocation()
        } catch (e: Exception) {
            Timber.e("Unable to get location")
            null
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Switches the source to simulated mode before removing the listener, as the scope that
        // was passed to the source is being cancelled.
        locationService.startSimulated()
        AppContext.getConfigAdapter().unregisterPrefListener(preferenceListener)
    }

    fun clearFeatureToggle() {
        _locationEnabled.value = null
    }

    fun hidePermissionRequest() {
        _showPermissionRequest.value = false
    }

    fun onSettingsResult(success: Boolean) {
        // Follows the same GPS-required gate as startLocationUpdates.
        startLocationUpdates()
    }

    fun onLocationReceived(location: Location) {
        // Goes through the same mock filter, restamping and saving as the source's own updates.
        onNewLocation(location)
    }
}
