/*
 * Records confirming drop-off of everyone at a stop, with the onboard count and the task ids in
 * one string.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class DropoffAllActionConfirmTapped(
    val stopId: String?,
    val numOfPassengersOnBoard: Int,
    val taskIds: String
) : BaseAnalyticsEvent()
