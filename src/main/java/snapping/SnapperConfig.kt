package snapping

import via.driver.general.ViaDriverApp

/**
 * Thresholds SnapperViewModel applies to fixes before it asks the server whether the van is off
 * route; read from the city config when created.
 */
data class SnapperConfig(
    val accuracyThreshold: Float =
        ViaDriverApp.getConfigStore().cityConfig.features.map.gpsSettings.lowGpsAccuracyThreshold,
    val offRouteDistanceThreshold: Int =
        ViaDriverApp.getConfigStore().getConfig().features.locator.minimumDistanceDiffToTriggerOffRouteMeters,
    val lowSpeedThreshold: Int =
        ViaDriverApp.getConfigStore().getConfig().features.locator.minimumSpeedToTriggerOffRouteMeterToSecond,
)
