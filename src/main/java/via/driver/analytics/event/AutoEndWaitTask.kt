/*
 * Analytics event for a wait task at a stop that ended automatically, with its reason.
 */
package via.driver.analytics.event

data class AutoEndWaitTask(val stopId: String, val taskId: String, val reason: AutoEndWaitTaskReason) :
    BaseAnalyticsEvent()
