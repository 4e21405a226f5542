/*
 * Groups wait settings; @JvmOverloads lets Java callers omit trailing arguments and take their
 * defaults.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class Wait @JvmOverloads constructor(val rest: Rest = Rest(), val displayWaitTime: Boolean = false, val timeToDisplayLeaveState: Long = 0, val prepareToLeaveNotification: PrepareToLeaveNotification = PrepareToLeaveNotification()) : BaseModel()
