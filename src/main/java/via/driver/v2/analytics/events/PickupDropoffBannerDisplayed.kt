/*
 * Records that a pickup or dropoff banner was shown, flagging unexpected riders.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class PickupDropoffBannerDisplayed(
    val isUnexpectedRider: Boolean
) : BaseAnalyticsEvent()
