package mapprovider

import app.cityconfig.FeatureFlags
import app.maps2.MapComponent
import map.render.MapViewHostBase
import timber.log.Timber
import via.driver.network.response.config.features.mapsProvider.SelectedProvider

/**
 * Creates the map renderer of the map screen. The Google Maps renderer ([MapComponent]) is the one
 * this build holds: the Mapbox SDK that MapboxMapProvider needs is not available, so a city that
 * selects Mapbox is shown the Google map as well.
 */
object MapProviderFactory {

    @JvmStatic
    fun create(): MapViewHostBase<*, *, *> {
        val selected = FeatureFlags.getMapsProvider()
        if (selected != SelectedProvider.GOOGLE) {
            Timber.w("Map provider %s is not available; using Google Maps", selected)
        }
        return MapComponent()
    }
}
