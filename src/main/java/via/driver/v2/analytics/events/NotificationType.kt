/*
 * Lists the notification kinds that analytics can report, each constant paired with a lowercase
 * snake_case string, so a constant can be renamed without changing that string.
 */
package via.driver.v2.analytics.events

enum class NotificationType(val analyticsName: String) {
    NEXT_PICKUP_ADDED("next_pickup_added"),
    LATER_PICKUP_ADDED("later_pickup_added"),
    NEXT_PICKUP_CANCELLED("next_pickup_cancelled"),
    LATER_PICKUP_CANCELLED("later_pickup_cancelled"),
    NEXT_RIDE_HEADS_UP("next_ride_heads_up"),
    SILENT_ALARM("silent_alarm"),
    REQUEST_BREAK_ADDED("request_break_added"),
    REQUEST_BREAK_FAILED("request_break_failed"),
    SWITCH_SHIFT_SUCCESS("switch_shift_success"),
    SWITCH_SHIFT_FAILED("switch_shift_failed");
}
