package location

import android.content.Context
import androidprovider.AndroidLocationProvider
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import app.location.GoogleLocationProvider
import app.location.gnss.ItxPtLocationProvider
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber
import via.driver.general.ViaDriverApp
import via.driver.network.response.config.features.LocationProvider

object LocationSourceFactory {

/**
 * Creates the most suitable location source for the current device.
 *
 * This method checks for Google Play Services and the configured provider
 * to determine the best source.
 *
 * @param context The context passed on to the created provider.
 * @param callback A listener to receive location update callbacks.
 * @param scope The coroutine scope for launching asynchronous operations.
 * @return The selected [LocationSource] implementation.
 */
public fun createLocationSource(
    context: Context,
    callback: LocationUpdateListener,
    scope: CoroutineScope
): LocationSource {
    // Resolved on every call, so the config is read again for each source created.
    val providerType = resolveProviderType(context)
    return when (providerType) {
        LocationProviderType.GOOGLE -> {
            Timber.d("Creating Google Location Provider")
            GoogleLocationProvider(context, callback)
        }
        LocationProviderType.ITXPT -> {
            Timber.d("Creating ITxPT Location Provider")
            // Only the ITxPT provider receives the coroutine scope.
            ItxPtLocationProvider(context, callback, scope)
        }
        LocationProviderType.ANDROID -> {
            Timber.d("Creating Android Location Provider")
            AndroidLocationProvider(context, callback)
        }
    }
}

/**
 * Determines which [LocationProviderType] should be used based on device capabilities and configuration.
 */
private fun resolveProviderType(context: Context): LocationProviderType {
    // Any status other than ConnectionResult.SUCCESS counts as unavailable.
    val isGoogleAvailable = GoogleApiAvailability
        .getInstance()
        .isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
    val providerFromConfig =
        ViaDriverApp.getConfigStore()
            .getConfig()
            .features.location
            .provider

    return when {
        // A GOOGLE config on a device without Play Services falls through to ANDROID, not ITXPT.
        isGoogleAvailable && providerFromConfig == LocationProvider.GOOGLE ->
            LocationProviderType.GOOGLE

        // ITXPT is chosen whether or not Play Services is available.
        providerFromConfig == LocationProvider.ITXPT ->
            LocationProviderType.ITXPT

        else ->
            LocationProviderType.ANDROID
    }
}

/**
 * Checks whether the current device configuration uses platform location services directly.
 */
public fun usesPlatformLocation(context: Context): Boolean {
    // Runs the same resolution as createLocationSource, so the answer matches the provider it
    // would build now.
    val type = resolveProviderType(context)
    // False only for ITXPT.
    return type == LocationProviderType.GOOGLE || type == LocationProviderType.ANDROID
}
}
