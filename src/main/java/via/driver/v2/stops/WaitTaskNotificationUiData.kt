/*
 * Serializable UI state for a wait-task notification, hidden by default with empty text and no
 * duration.
 */
package via.driver.v2.stops

import java.io.Serializable

data class WaitTaskNotificationUiData(
    val shouldShowNotification: Boolean = false,
    val displayedTime: String = "",
    val durationInSec: Double? = null,
): Serializable
