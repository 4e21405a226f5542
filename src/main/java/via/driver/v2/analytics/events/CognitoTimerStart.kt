/*
 * Analytics event holding a nullable uuid and an Int duration in seconds, unlike the Long counts
 * in the other timer events.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class CognitoTimerStart(
    val durationInSeconds: Int,
    val uuid: String?,
) : BaseAnalyticsEvent()
