/*
 * Adapts the fused location client to LocationSource. startReal subscribes locationResultCallback
 * for high-accuracy updates on the main looper, and each valid fix is sanitized and pushed to the
 * optional listener as Located. startSimulated and stop both unsubscribe that same callback; stop
 * also runs a location-settings check and reports Failed(null) on success, or Failed(exception)
 * for a resolvable settings error. getCurrentLocation answers one-off queries from the last known
 * location rather than from the update stream. isActive returns true whether or not updates are
 * running.
 */
package app.location

import android.annotation.SuppressLint
import android.content.Context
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
import com.google.android.gms.location.SettingsClient
import location.LocationSource
import location.LocationUpdateListener
import timber.log.Timber
import via.driver.v2.location.LocationUpdateData

class GoogleLocationProvider(
    private val context: Context,
    private val locationCallback: LocationUpdateListener?
) : LocationSource {
    private var fusedLocationClient: FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(context)

    override fun isActive(): Boolean = true

    /**
     * removeLocationUpdates matches on this exact callback object, so every start and stop must
     * pass this same instance.
     */
    private var locationResultCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            super.onLocationResult(locationResult)

            // With no listener the result is dropped entirely, including the invalid-coordinate
            // log.
            locationCallback?.let { listener ->
                val currentLocation = locationResult.lastLocation

                // Sanitize current location only if is not null
                if (currentLocation != null && currentLocation.hasValidCoordinates()) {
                    listener.onLocationUpdated(LocationUpdateData.Located(currentLocation.sanitizeLocation()))
                } else {
                    Timber.e("Location is not valid, because latitude or longitude is non a number, ignoring")
                }
            }
        }
    }

    override fun stop() {
        fusedLocationClient.removeLocationUpdates(locationResultCallback)
        val builder: LocationSettingsRequest.Builder =
            LocationSettingsRequest.Builder().addLocationRequest(createLocationRequest())
        val client: SettingsClient = LocationServices.getSettingsClient(context)
        // The outcome of this settings check, not the removal of updates, decides which Failed
        // report the listener gets.
        val task = client.checkLocationSettings(builder.build())

        // Location settings exception
        task.addOnFailureListener { exception ->
            onLocationSettingsFailure(exception)
        }

        task.addOnSuccessListener {
            // Like the other sources, stop reports the end to the listener: Failed with no error.
            locationCallback?.onLocationUpdated(LocationUpdateData.Failed(null))
        }
    }

    /**
     * Simulated mode only stops real updates: unlike stop, it runs no settings check and sends no
     * Failed report.
     */
    override fun startSimulated() {
        fusedLocationClient.removeLocationUpdates(locationResultCallback)
    }

    @SuppressLint("MissingPermission")
    override fun startReal() {
        // These listeners only log whether the subscription was registered; fixes arrive through
        // locationResultCallback.
        fusedLocationClient
            .requestLocationUpdates(createLocationRequest(), locationResultCallback, Looper.getMainLooper())
            .addOnSuccessListener {
                Timber.w("startUpdatingLocation success")
            }
            .addOnFailureListener { ex ->
                Timber.w("startUpdatingLocation error: %s", ex.message)
            }
    }

    override suspend fun getCurrentLocation(): Location? {
        // Any failure of the last-location task yields null instead of propagating.
        val location = try {
            fusedLocationClient.awaitLastLocation()
        } catch (ex: Exception) {
            return null.also {
                Timber.e("Unable to get location")
            }
        }

        // A second catch covers validation and sanitizing, so this method reports every problem as
        // null and never throws.
        return try {
            when (location.hasValidCoordinates()) {
                true -> location.sanitizeLocation()
                else -> {
                    Timber.e(
                        "Last known location is not valid, " +
                            "because latitude or longitude is non a number, ignoring"
                    )
                    null
                }
            }
        } catch (ex: Exception) {
            Timber.e("Unable to get location")
            null
        }
    }

    private fun createLocationRequest() = LocationRequest().apply {
        priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        // The interval in milliseconds equals the configured retry delay; for example, 5000 gives
        // one requested update about every five seconds.
        interval = AppConfig.getInstance().retryDelayMs
    }

    /**
     * Only ResolvableApiException is forwarded as Failed; any other failure is dropped.
     */
    private fun onLocationSettingsFailure(exception: Exception) {
        when (exception) {
            is ResolvableApiException ->
                locationCallback?.onLocationUpdated(LocationUpdateData.Failed(exception))
        }
    }
}
