/*
 * Event with a typed id, a nullable stop id, an unexpected flag and default consent.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class ManualIdTypingActionConfirmTapped(
    val typedId: String,
    val stopId: String?,
    val isUnexpected: Boolean
) : BaseAnalyticsEvent()
