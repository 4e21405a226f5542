/*
 * Analytics event holding a nullable uuid and the seconds left, which defaults to zero when
 * omitted.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class CognitoTimerEnded(
    val timeLeftInSeconds: Long = 0,
    val uuid: String?,
) : BaseAnalyticsEvent()
