/*
 * Records the drop-off-all dialog being shown for a stop, whose id may be null.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class DropoffAllDialogDisplayed(
    val stopId: String?
) : BaseAnalyticsEvent()
