/*
 * Builds a PlanViewModelConfig by reading the same config-store values its defaults use and
 * passing each one explicitly.
 */
package app.plan.changes

import java.util.concurrent.TimeUnit

import via.driver.general.ViaDriverApp

class PlanViewModelConfigFactory {
    /**
     * Returns a new instance on every call; nothing is cached.
     */
    fun createConfig(): PlanViewModelConfig {
        // Each argument calls getConfig() afresh, so the result matches the config at call time;
        // delays are converted from seconds to milliseconds, e.g. 3 becomes 3000, and the
        // end-shift wait stays in minutes.
        return PlanViewModelConfig(
            delayTimeBetweenDropoffsInMillis = TimeUnit.SECONDS.toMillis(
                ViaDriverApp.getConfigStore().getConfig().features.tasksList.automaticDropoffOnStopArrival
                    .delayBetweenEachAutomaticDropoffsInSeconds.toLong()
            ),
            delayTimeBeforePreformingAutoDropoffInMillis = TimeUnit.SECONDS.toMillis(
                ViaDriverApp.getConfigStore().getConfig().features.tasksList.automaticDropoffOnStopArrival
                    .delayBeforePerformingFirstDropOffInSeconds.toLong()
            ),
            isAutoDropoffOnStopArrivalEnabled = ViaDriverApp.getConfigStore().getConfig().features.tasksList.automaticDropoffOnStopArrival.enabled,
            isAutoEndShiftEnabled = ViaDriverApp.getConfigStore().getConfig().features.autoEndShift.isEnabled,
            autoEndShiftTimeToWaitInMinutes = ViaDriverApp.getConfigStore().getConfig().features.autoEndShift.showReminderTimeAfterEndTsInMinutes
        )
    }
}
