/*
 * Shift comment settings: disabled by default, with three-day and 30-second defaults.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class CommentsOnShift(
    val enabled: Boolean = false,
    val timeToShowCommentAsNewInDays: Int = 3,
    val autoHideOldCommentDelayInSeconds: Int = 30
) : BaseModel()
