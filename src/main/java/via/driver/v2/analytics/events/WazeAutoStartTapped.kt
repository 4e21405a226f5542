/*
 * Records a tap during auto-start, with the optional stop point and the timer seconds left, under
 * the analytics consent type.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent
import via.driver.network.response.config.features.DataTrackingConsentType

internal data class WazeAutoStartTapped(
    val stopPointId: String?,
    val timerDurationLeftInSeconds: Double,
): BaseAnalyticsEvent(consentType = DataTrackingConsentType.ANALYTICS)
