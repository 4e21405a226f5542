package via.driver.v2.service

import via.driver.general.ViaDriverApp

/**
 * Each default reads the config store when an instance is created without that argument. An
 * instance keeps those values, so later config changes need a new instance; copy() carries the old
 * ones over.
 */
data class ServiceViewModelConfig(
    val showTaskNotification: Boolean = ViaDriverApp.configStore.config.features.ride.backgroundNotifications.getNotifyOnStopsChange(),
    val showPickupAddedNotification: Boolean = ViaDriverApp.configStore.config.features.ride.backgroundNotifications.getShowPickupAdded(),
    val showDropOffAddedNotification: Boolean = ViaDriverApp.configStore.config.features.ride.backgroundNotifications.getShowDropoffAdded(),
    val showPickupRemovedNotification: Boolean = ViaDriverApp.configStore.config.features.ride.backgroundNotifications.getShowPickupRemoved(),
    val showWaitTaskNotification: Boolean = ViaDriverApp.configStore.config.features.ride.backgroundNotifications.getShowWaitTask(),
    val showBreakTaskNotification: Boolean = ViaDriverApp.configStore.config.features.ride.backgroundNotifications.getShowBreakTask(),
    val isAutoEndShiftEnabled: Boolean = ViaDriverApp.configStore.config.features.autoEndShift.isEnabled(),
    val autoEndShiftTimeToWaitInMinutes: Int = ViaDriverApp.configStore.config.features.autoEndShift.getShowReminderTimeAfterEndTsInMinutes()
)
