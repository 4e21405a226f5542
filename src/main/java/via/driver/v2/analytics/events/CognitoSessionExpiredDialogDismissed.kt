/*
 * Analytics event pairing a nullable uuid with a dialog type string that must be given.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class CognitoSessionExpiredDialogDismissed(
    val uuid: String?,
    val dialogType: String,
) : BaseAnalyticsEvent()
