/*
 * Supplies device locations through the Play services fused client, falling back to the
 * LocationManager values from LocationProviderBase. Starting updates stores the single current
 * listener and first checks location settings; only after that check succeeds are updates
 * requested, and each result goes through one shared callback to whichever listener is stored at
 * that moment. A settings failure that can be resolved is posted as an event and passed to the
 * listener. Stopping works only for the listener that was stored, and clears it.
 */
package app.common

import app.events.SettingsRequiredEvent
import android.annotation.SuppressLint
import android.location.Location
import android.os.Looper
import com.google.android.gms.common.api.ResolvableApiException
import app.extensions.hasValidCoordinates
import app.extensions.sanitizeLocation
import app.settings.AppConfig
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.tasks.Task
import timber.log.Timber
import via.driver.general.AppContext

/**
 * No permission check is made in this class, so location permission has to be granted before these
 * calls; the property getter catches the resulting exceptions, while the other calls do not.
 */
@SuppressLint("MissingPermission")
class FusedLocationProvider : LocationProviderBase() {

    /**
     * Created once from the application context when the provider is constructed.
     */
    private val fusedClient: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(AppContext.getApp())
    /**
     * Only one listener is kept, so a second start replaces the first and the earlier one gets no
     * further results.
     */
    private var listener: app.common.LocationListener? = null
    /**
     * The same callback instance is registered and later removed, which is what lets
     * removeLocationUpdates find the registration.
     */
    private val locationCallback = LocationResultCallback()
    /**
     * Carries the last-location task between reads of lastKnownLocation so a pending request is
     * not restarted on every read.
     */
    private var cachedLastLocationTask: Task<Location>? = null

    /**
     * Reads the cached task without waiting, and starts a new one once it has finished. While it
     * is pending or has failed, the LocationManager's last location is returned instead.
     */
    override val lastKnownLocation: Location?
        get() = try {
            // Example: the first read starts task T1 and, while T1 is pending, caches it and
            // returns the legacy value; a later read finds T1 done, caches a fresh T2 and returns
            // T1's result, so the value can be one read behind.
            val lastLocationTask = cachedLastLocationTask ?: fusedClient.lastLocation
            cachedLastLocationTask = if (lastLocationTask.isComplete) fusedClient.lastLocation else lastLocationTask
            if (lastLocationTask.isComplete && lastLocationTask.isSuccessful) {
                Timber.d("lastKnownLocation: returning mFusedLocationClient.lastLocation.result")
                lastLocationTask.result
            } else {
                Timber.d("lastKnownLocation: can't get last fused location returning legacy")
                legacyLocation
            }
        } catch (e: Exception) {
            Timber.w(e, "lastKnownLocation: can't get last fused location (exception) returning legacy")
            legacyLocation
        }

    /**
     * Answers asynchronously: a successful fix is delivered only if its coordinates are valid,
     * after sanitizing, and a failed task falls back to the legacy location.
     */
    override fun requestLastLocation(locationListener: LocationSource.LocationRequestCallback) {
        fusedClient.lastLocation
            .addOnSuccessListener {
                if (it.hasValidCoordinates()) {
                    locationListener.onLocationAvailable(it.sanitizeLocation())
                } else {
                    Timber.e("Last known location is not valid, because latitude or longitude is non a number, ignoring")
                    locationListener.onLocationUnavailable()
                }
            }
            .addOnFailureListener {
                // Read once so the null check and the delivered value use the same location.
                val location = legacyLocation
                if (location != null) {
                    locationListener.onLocationAvailable(location)
                } else {
                    locationListener.onLocationUnavailable()
                }
            }
    }

    override fun startLocationUpdates(listener: app.common.LocationListener) {
        Timber.d("startLocationUpdates: ")
        this.listener = listener
        // Updates begin only when the settings check succeeds, so no result arrives if it fails.
        checkLocationSettings2()
    }

    override fun stopLocationUpdates(listener: app.common.LocationListener) {
        // A stop from any listener other than the stored one is ignored and leaves updates
        // running.
        if (listener == this.listener) {
            Timber.d("stopLocationUpdates: ")
            fusedClient.removeLocationUpdates(locationCallback)
            this.listener = null
        }
    }

    private fun checkLocationSettings2() {
        // Uses the same priority value as the update request in onLocationSettingsSuccess, so the
        // settings check matches what is later requested.
        val locationRequest = LocationRequest.create().setPriority(100)
        val locationSettingsRequest = LocationSettingsRequest.Builder().addLocationRequest(locationRequest).setAlwaysShow(true).build()

        val settingsClient = LocationServices.getSettingsClient(AppContext.getApp())
        val task = settingsClient.checkLocationSettings(locationSettingsRequest)
        task.addOnSuccessListener {
            Timber.d("Location settings SUCCESS")
            onLocationSettingsSuccess()
        }
        // Success and failure listeners are both added to the same task; without an executor, Play
        // services Tasks run them on the main thread.
        task.addOnFailureListener { exception -> onSettingsResolutionFailure(exception) }
    }

    /**
     * Public, so it can also be called directly to start updates without a new settings check; the
     * interval comes from AppConfig's retryDelayMs, and results are delivered on the calling
     * thread's looper.
     */
    fun onLocationSettingsSuccess() {
        Timber.d("onLocationSettingsSuccess: ")
        fusedClient.requestLocationUpdates(
            LocationRequest.create().setPriority(100).setInterval(AppConfig.getInstance().retryDelayMs),
            locationCallback,
            Looper.myLooper(),
        )
    }

    private fun onSettingsResolutionFailure(exception: Exception) {
        // Failures that cannot be resolved are only dropped: no event is posted, the listener is
        // not told and updates never start.
        if (exception is ResolvableApiException) {
            Timber.d("Location settings: settings required")
            // The event carries the exception so that code receiving it can open the resolution.
            AppContext.getAppAdapter().post(SettingsRequiredEvent(exception))
            listener?.onLocationError(exception)
        }
    }

    /**
     * Inner class, so it reads the provider's current listener at delivery time; once
     * stopLocationUpdates clears it, late results are dropped.
     */
    inner class LocationResultCallback : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            super.onLocationResult(locationResult)
            // lastLocation can be null, which is why the listener takes a nullable Location.
            listener?.onLocationChanged(locationResult.lastLocation)
        }
    }
}
