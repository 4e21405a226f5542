/*
 * Groups the switches for background stop-change notifications and the auto end-shift reminder,
 * each taken from the app's config store.
 */
package via.driver.v2.service

import via.driver.general.ViaDriverApp

/**
 * Each default is read from the config store whenever the constructor runs without that argument,
 * so an instance keeps a snapshot of the config. Explicit arguments skip the store. The wait value
 * is in minutes.
 */
data class ServiceViewModelConfig(
    val showTaskNotification: Boolean = ViaDriverApp.getConfigStore().config.features.ride.backgroundNotifications.notifyOnStopsChange,
    val showPickupAddedNotification: Boolean = ViaDriverApp.getConfigStore().config.features.ride.backgroundNotifications.showPickupAdded,
    val showDropOffAddedNotification: Boolean = ViaDriverApp.getConfigStore().config.features.ride.backgroundNotifications.showDropoffAdded,
    val showPickupRemovedNotification: Boolean = ViaDriverApp.getConfigStore().config.features.ride.backgroundNotifications.showPickupRemoved,
    val showWaitTaskNotification: Boolean = ViaDriverApp.getConfigStore().config.features.ride.backgroundNotifications.showWaitTask,
    val showBreakTaskNotification: Boolean = ViaDriverApp.getConfigStore().config.features.ride.backgroundNotifications.showBreakTask,
    val isAutoEndShiftEnabled: Boolean = ViaDriverApp.getConfigStore().config.features.autoEndShift.isEnabled,
    val autoEndShiftTimeToWaitInMinutes: Int = ViaDriverApp.getConfigStore().config.features.autoEndShift.showReminderTimeAfterEndTsInMinutes
)
