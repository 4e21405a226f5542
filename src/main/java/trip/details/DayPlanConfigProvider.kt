package trip.details

import via.driver.general.ViaDriverApp

/**
 * Reads the app config store on each call and copies only the day plan enabled flag into a new
 * TripDetailsConfig.
 */
class DayPlanConfigProvider {
    fun createDayPlanConfig(): TripDetailsConfig {
        val config = ViaDriverApp.getConfigStore().getConfig()
        return TripDetailsConfig(
            dayPlanEnabled = config.features.dayPlan.enabled
        )
    }
}
