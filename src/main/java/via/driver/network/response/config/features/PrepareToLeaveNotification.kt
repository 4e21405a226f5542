/*
 * Holds the prepare-to-leave notification settings. By default it is on, with a 15-minute lead
 * time stored as a Long.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class PrepareToLeaveNotification(
    val enabled: Boolean = true,
    val notifyBeforeInMinutes: Long = 15,
) : BaseModel()
