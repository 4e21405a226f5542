/*
 * Builds a DayPlanConfig from the app's global config store at the moment it is called.
 */
package app.dayplan2

import via.driver.general.ViaDriverApp

class DayPlanConfigProvider {

    /**
     * Reads the config store again for every field, so each call reflects the current values.
     * Fields come from the dayPlan, viaCal, rentalMenuItem and flexity sections.
     */
    fun createConfig(): DayPlanConfig {
       return DayPlanConfig(
           dayPlanAutoRefreshSec = ViaDriverApp.getConfigStore().getConfig().features.dayPlan.dayPlanAutoRefreshSec,
           dayPlanRefreshThrottleSec = ViaDriverApp.getConfigStore().getConfig().features.dayPlan.dayPlanRefreshThrottleSec,
           viaCalEnabled = ViaDriverApp.getConfigStore().getConfig().features.viaCal.enabled,
           moveBetweenTripsDialogTimerSec = ViaDriverApp.getConfigStore().getConfig().features.dayPlan.moveBetweenTripsDialogTimerSec,
           enabled = ViaDriverApp.getConfigStore().getConfig().features.dayPlan.enabled,
           isRentalEnabled = ViaDriverApp.getConfigStore().getConfig().features.rentalMenuItem.enabled,
           isSpontaneousShiftEnabled = ViaDriverApp.getConfigStore().getConfig().flexity.enableUnplannedShifts
       )
    }
}
