/*
 * Holds the pre-ride heads-up notification settings. By default the notification is off, is shown
 * for 10 seconds and lists no sub-services.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class NextRideHeadsUp(
    val showPreRideHeadsUpNotification: Boolean = false,
    val notificationDisplayTimeInSeconds: Int = 10,
    val subServices: List<SubServiceItem> = listOf(),
) : BaseModel()
