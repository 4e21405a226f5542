/*
 * Records that phone scanning mode closed, flagging whether it closed automatically.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class PhoneScanningModeClosed(
    val isAuto: Boolean
) : BaseAnalyticsEvent()
