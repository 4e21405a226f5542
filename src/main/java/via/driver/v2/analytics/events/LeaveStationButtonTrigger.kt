/*
 * Lists the two buttons that can raise the leave-station event.
 */
package via.driver.v2.analytics.events

enum class LeaveStationButtonTrigger {
    MORE_OPTIONS,
    MAIN,
}
