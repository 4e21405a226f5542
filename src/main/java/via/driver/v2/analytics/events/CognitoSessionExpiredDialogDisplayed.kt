/*
 * Analytics event with the same nullable uuid and required dialog type fields as the dismissed
 * event.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class CognitoSessionExpiredDialogDisplayed(
    val uuid: String?,
    val dialogType: String,
) : BaseAnalyticsEvent()
