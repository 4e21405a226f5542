/*
 * Analytics event holding a nullable uuid and the seconds left, which has no default here.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class CognitoTimerRestarted(
    val timeLeftInSeconds: Long,
    val uuid: String?,
) : BaseAnalyticsEvent()
