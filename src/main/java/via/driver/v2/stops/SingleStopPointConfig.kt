/*
 * Builds stop-point display settings from feature flags and the app config store, read afresh each
 * time an instance is created without arguments.
 */
package via.driver.v2.stops

import app.cityconfig.FeatureFlags
import via.driver.general.ViaDriverApp
import via.driver.network.response.config.features.SubServiceItem

/**
 * Travel reasons are read from config only when isDisplayTravelReasonEnabled is true, including a
 * passed-in value; otherwise the list stays empty.
 */
data class SingleStopPointConfig(
        val isDisplayTravelReasonEnabled: Boolean = FeatureFlags.isTravelReasonEnabled(),
        val knownTravelReasons: List<String> = if (isDisplayTravelReasonEnabled) ViaDriverApp.getConfigStore().getConfig().features.riderNotes.displayTravelReason.knownTravelReasons.map { it.reason }.toList() else emptyList(),
        val subServicesItemList : List<SubServiceItem> = ViaDriverApp.getConfigStore().getConfig().features.ride.nextRideHeadsUp.subServices
)
