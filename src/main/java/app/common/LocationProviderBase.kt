/*
 * Common base for location providers: subclasses supply the last-known value, one-shot requests
 * and update start/stop. It also offers a legacy last location read from the platform
 * LocationManager, which subclasses can fall back on.
 */
package app.common

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import timber.log.Timber
import via.driver.general.AppContext

abstract class LocationProviderBase {

    /**
     * Obtained once from the application context when the provider is constructed.
     */
    private val locationManager: LocationManager = AppContext.getApp().getSystemService(Context.LOCATION_SERVICE) as LocationManager

    abstract val lastKnownLocation: Location?

    abstract fun requestLastLocation(locationListener: LocationSource.LocationRequestCallback)

    abstract fun startLocationUpdates(listener: LocationListener)

    abstract fun stopLocationUpdates(listener: LocationListener)

    /**
     * Tries the network provider before GPS, and only when that provider is enabled; a disabled
     * provider is skipped, not queried. Returns null when neither is enabled, when the chosen
     * provider has no stored fix, or when any exception occurs, such as a missing location
     * permission.
     */
    protected val legacyLocation: Location?
        @SuppressLint("MissingPermission")
        get() {
            return try {
                when {
                    locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) -> {
                        locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
                    }
                    locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) -> {
                        locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                    }
                    else -> null
                }
            } catch (e: Exception) {
                Timber.w(e, "lastKnownLocationLegacy: can't get location, returning null")
                null
            }
        }
}
