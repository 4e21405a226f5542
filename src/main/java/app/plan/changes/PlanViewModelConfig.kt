/*
 * Holds the auto-dropoff and auto-end-shift settings a plan view model reads, each defaulting to a
 * value read from the app's config store.
 */
package app.plan.changes

import java.util.concurrent.TimeUnit

import via.driver.general.ViaDriverApp

/**
 * Defaults are evaluated on each construction, so a new instance sees the current config; both
 * delays go from seconds to milliseconds, e.g. 5 becomes 5000, while the end-shift wait stays in
 * minutes.
 */
data class PlanViewModelConfig(
    val delayTimeBetweenDropoffsInMillis: Long = TimeUnit.SECONDS.toMillis(
        ViaDriverApp.getConfigStore().getConfig().features.tasksList.automaticDropoffOnStopArrival
            .delayBetweenEachAutomaticDropoffsInSeconds.toLong()
    ),
    val delayTimeBeforePreformingAutoDropoffInMillis: Long = TimeUnit.SECONDS.toMillis(
        ViaDriverApp.getConfigStore().getConfig().features.tasksList.automaticDropoffOnStopArrival
            .delayBeforePerformingFirstDropOffInSeconds.toLong()
    ),
    val isAutoDropoffOnStopArrivalEnabled: Boolean =
        ViaDriverApp.getConfigStore().getConfig().features.tasksList.automaticDropoffOnStopArrival.enabled,
    val isAutoEndShiftEnabled: Boolean = ViaDriverApp.getConfigStore().getConfig().features.autoEndShift.isEnabled,
    val autoEndShiftTimeToWaitInMinutes: Int =
        ViaDriverApp.getConfigStore().getConfig().features.autoEndShift.showReminderTimeAfterEndTsInMinutes
)
