/*
 * Auto end-shift settings; enabled by default, with a five-minute reminder offset.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class AutoEndShift(
    val isEnabled: Boolean = true,
    val showReminderTimeAfterEndTsInMinutes: Int = 5,
) : BaseModel()
