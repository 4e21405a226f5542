/*
 * Event holding a nullable stop id and a dialog name, and it leaves the base class's default
 * consent type unchanged.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class CompleteTasksBeforeLeaveDialogDisplayed(val stopId: String?, val dialogName: String) : BaseAnalyticsEvent()
