/*
 * Creates an ArrowsAndToolTipViewModel from the maps-provider feature flag and the given spherical
 * geometry, regardless of the requested class.
 */
package via.driver.v2.map

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.cityconfig.FeatureFlags
import map.render.SphericalGeometry

internal class MapsProviderViewModelFactory(
    private val sphericalGeometry: SphericalGeometry<Any>,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        ArrowsAndToolTipViewModel(
            FeatureFlags.getMapsProvider(),
            sphericalGeometry,
        ) as T
}
