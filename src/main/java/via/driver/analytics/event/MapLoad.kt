package via.driver.analytics.event

import via.driver.network.response.config.features.mapsProvider.SelectedProvider

/**
 * Sent when the map configuration is applied, with the maps provider in use.
 */
class MapLoad(val mapsProvider: SelectedProvider?) : BaseAnalyticsEvent()
