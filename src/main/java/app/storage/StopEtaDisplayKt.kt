/*
 * Chooses how stop times are displayed, based on three flags read from the driver app's config
 * store. Timeliness settings take precedence over the plain ETA flag.
 */
package app.storage

import via.driver.general.ViaDriverApp
import via.driver.v2.stops.BasicStopUiData

fun getEtaDisplayMode(): BasicStopUiData.EtaDisplayMode {
    val showETA = ViaDriverApp.getConfigStore().getConfig().features.ride.eta.showEtaInStopPoints
    val timelinessEnabled = ViaDriverApp.getConfigStore().getConfig().features.timeliness.enabled
    val alwaysDisplayScheduledTime = ViaDriverApp.getConfigStore().getConfig().features.timeliness.alwaysDisplayScheduledTime

    // With all three flags false, the result is NONE. With showETA true and timeliness off, it is
    // ALWAYS_SHOW_ETA. With timeliness on and alwaysDisplayScheduledTime on, it is
    // ALWAYS_SHOW_SCHEDULED_FOR whatever showETA is. With timeliness on and
    // alwaysDisplayScheduledTime off, it falls through to ETA.
    return if (!showETA && !timelinessEnabled) {
        BasicStopUiData.EtaDisplayMode.NONE
    } else if (showETA && !timelinessEnabled) {
        BasicStopUiData.EtaDisplayMode.ALWAYS_SHOW_ETA
    } else if (timelinessEnabled && alwaysDisplayScheduledTime) {
        BasicStopUiData.EtaDisplayMode.ALWAYS_SHOW_SCHEDULED_FOR
    } else {
        BasicStopUiData.EtaDisplayMode.ETA
    }
}
