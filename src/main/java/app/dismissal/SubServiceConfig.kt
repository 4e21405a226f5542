/*
 * Groups the heads-up settings: whether it shows, how long it stays in seconds, and the configured
 * sub-services, each read fresh whenever a default is used.
 */
package app.dismissal

import app.cityconfig.FeatureFlags
import via.driver.general.ViaDriverApp
import via.driver.network.response.config.features.SubServiceItem

internal data class SubServiceConfig(
    val isSubServiceNotificationEnable: Boolean = FeatureFlags.isPreRideHeadsUpShown(),
    val notificationDurationInSeconds: Long = FeatureFlags.getNextRideHeadsUpDisplayTime().toLong(),
    val subServicesItemList: List<SubServiceItem> = ViaDriverApp.getConfigStore().getConfig().features.ride.nextRideHeadsUp.subServices
)
