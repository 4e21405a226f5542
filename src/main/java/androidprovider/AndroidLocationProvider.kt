package androidprovider

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import app.extensions.hasValidCoordinates
import app.extensions.sanitizeLocation
import app.settings.AppConfig
import location.LocationSource
import location.LocationUpdateListener
import timber.log.Timber
import via.driver.v2.location.LocationUpdateData

/**
 * Location source for devices without Google Play services: takes fixes from the platform
 * LocationManager (GPS, and the network provider where the device has one), at the interval of
 * AppConfig retryDelayMs. Like the other sources, startReal starts the updates, startSimulated stops
 * them (simulated fixes come from elsewhere) and stop reports the end to the listener.
 */
class AndroidLocationProvider(
    context: Context,
    private val locationCallback: LocationUpdateListener?
) : LocationSource {

    private val locationManager =
        context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private var lastLocation: Location? = null
    private var active = false

    /**
     * Only a fix with valid coordinates reaches the listener, sanitized; others are logged and
     * skipped.
     */
    private val listener = LocationListener { location ->
        if (location.hasValidCoordinates()) {
            val sanitized = location.sanitizeLocation()
            lastLocation = sanitized
            locationCallback?.onLocationUpdated(LocationUpdateData.Located(sanitized))
        } else {
            Timber.e("Location is not valid, because latitude or longitude is non a number, ignoring")
        }
    }

    override fun isActive(): Boolean = active

    override fun stop() {
        startSimulated()
        locationCallback?.onLocationUpdated(LocationUpdateData.Failed(null))
    }

    override fun startSimulated() {
        if (active) {
            locationManager.removeUpdates(listener)
            active = false
            locationCallback?.onLocationUpdated(LocationUpdateData.Updating(false))
        }
    }

    /**
     * Location permission must already be granted; without it the failure goes to the listener.
     */
    @SuppressLint("MissingPermission")
    override fun startReal() {
        if (active) {
            return
        }
        val interval = AppConfig.getInstance().retryDelayMs
        try {
            providers().forEach { provider ->
                locationManager.requestLocationUpdates(provider, interval, 0f, listener, Looper.getMainLooper())
            }
            active = true
            locationCallback?.onLocationUpdated(LocationUpdateData.Updating(true))
        } catch (e: SecurityException) {
            Timber.w("startUpdatingLocation error: %s", e.message)
            locationCallback?.onLocationUpdated(LocationUpdateData.Failed(e))
        }
    }

    /**
     * The last fix this source delivered, else the newest one that the platform still holds;
     * null when there is none or location permission is missing.
     */
    @SuppressLint("MissingPermission")
    override suspend fun getCurrentLocation(): Location? {
        lastLocation?.let { return it }
        return try {
            providers()
                .mapNotNull { locationManager.getLastKnownLocation(it) }
                .filter { it.hasValidCoordinates() }
                .maxByOrNull { it.time }
                ?.sanitizeLocation()
        } catch (e: SecurityException) {
            Timber.e("Unable to get location")
            null
        }
    }

    private fun providers(): List<String> =
        listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
            .filter { locationManager.allProviders.contains(it) }
}
