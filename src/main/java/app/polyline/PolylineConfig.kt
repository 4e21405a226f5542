/*
 * Holds the maps provider used for polylines, read from the feature flags when each instance is
 * built.
 */
package app.polyline

import app.cityconfig.FeatureFlags
import via.driver.network.response.config.features.mapsProvider.SelectedProvider

data class PolylineConfig(
    val selectedProvider: SelectedProvider = FeatureFlags.getMapsProvider()
)
