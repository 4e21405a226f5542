package autoswitch

import app.res.AnimationRes
import app.res.DrawableIds

/**
 * The state of the switch-shift notification. A hidden value carries nothing; a visible one carries
 * the switch outcome, the new line's name on success and whether the switch failed by timeout.
 * Title, message and stop point are filled by withContent from the texts of the screen that shows it.
 */
data class NotificationContent(
    val isVisible: Boolean,
    val status: NotificationStatus? = null,
    val text: String? = null,
    val isTimeout: Boolean = false,
    val title: String = "",
    val message: String = "",
    val stopPointId: String? = null
) {
    /**
     * The line shown under the title: the new line's name on success, else the message.
     */
    val subtitle: String
        get() = if (text.isNullOrEmpty()) message else text

    /**
     * A visible value without an outcome means the switch is still waiting for the server.
     */
    val isRequestPending: Boolean
        get() = isVisible && status == null

    /**
     * Success plays the start-shift animation; failure shows a still icon.
     */
    val isAnimated: Boolean
        get() = status == NotificationStatus.SUCCESS

    val animationResId: Int
        get() = if (isAnimated) AnimationRes.startShiftAnimation else 0

    val imageResId: Int
        get() = when (status) {
            NotificationStatus.SUCCESS -> DrawableIds.successIcon
            NotificationStatus.FAILURE -> DrawableIds.failureIcon
            null -> 0
        }

    fun showTitle(): Boolean = title.isNotEmpty()
}

/**
 * The same outcome with the texts and the stop point it belongs to.
 */
fun NotificationContent.withContent(title: String, message: String, stopPointId: String?): NotificationContent =
    copy(title = title, message = message, stopPointId = stopPointId)
