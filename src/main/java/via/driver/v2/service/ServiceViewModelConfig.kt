package via.driver.v2.service

import via.driver.general.ViaDriverApp

/**
 * Each default reads the config store when an instance is created without that argument. An
 * instance keeps those values, so later config changes need a new instance; copy() carries the old
 * ones over.
 */
data class ServiceViewModelConfig(
    val showTaskNotification: Boolean = ViaDriverApp.getConfigStore().config.features.ride.backgroundNotifications.getNotifyOnStopsChange(),
    val showPickupAddedNotification: Boolean = ViaDriverApp.getConfigStore().config.features.ride.backgroundNotifications.getShowPickupAdded(),
    val showDropOffAddedNotification: Boolean = ViaDriverApp.getConfigStore().config.features.ride.backgroundNotifications.getShowDropoffAdded(),
    val showPickupRemovedNotification: Boolean = ViaDriverApp.getConfigStore().config.features.ride.backgroundNotifications.getShowPickupRemoved(),
    val showWaitTaskNotification: Boolean = ViaDriverApp.getConfigStore().config.features.ride.backgroundNotifications.getShowWaitTask(),
    val showBreakTaskNotification: Boolean = ViaDriverApp.getConfigStore().config.features.ride.backgroundNotifications.getShowBreakTask(),
    val isAutoEndShiftEnabled: Boolean = ViaDriverApp.getConfigStore().config.features.autoEndShift.isEnabled,
    val autoEndShiftTimeToWaitInMinutes: Int = ViaDriverApp.getConfigStore().config.features.autoEndShift.getShowReminderTimeAfterEndTsInMinutes()
)
