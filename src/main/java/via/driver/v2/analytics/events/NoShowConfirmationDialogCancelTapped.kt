package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent
import via.driver.network.response.config.features.DataTrackingConsentType

/**
 * A tracking event sent to the analytics service when the no-show confirmation dialog is cancelled.
 *
 * @property stopPointId an identifier to know the right stopPoint the event is becoming from
 * @property taskId                      ride task id
 * @property timerDurationLeftInSeconds  the timer duration left in seconds
 */
internal data class NoShowConfirmationDialogCancelTapped(
    val stopPointId: String?,
    val taskId: String?,
    val timerDurationLeftInSeconds: Double,
) : BaseAnalyticsEvent(consentType = DataTrackingConsentType.ANALYTICS)
