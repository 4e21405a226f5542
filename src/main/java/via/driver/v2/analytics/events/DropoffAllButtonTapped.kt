/*
 * Records a tap on the drop-off-all button, carrying the same fields as its confirm event.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class DropoffAllButtonTapped(
    val stopId: String?,
    val numOfPassengersOnBoard: Int,
    val taskIds: String
) : BaseAnalyticsEvent()
