/*
 * Analytics event whose only field is a nullable stop id.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class CompleteTasksBeforeLeaveDialogCancelButtonTapped(val stopId: String?) :
    BaseAnalyticsEvent()
