/*
 * Reasons a timer ends, each paired with the lowercase snake-case string reported to analytics.
 */
package via.driver.v2.analytics.events

enum class TimerEndReason(val analyticsName: String) {
    BLUETOOTH_OFF("bluetooth_off"),
    RENTAL_CLOSED("rental_closed"),
    DEVICE_IS_CONNECTED("device_is_connected"),
    SHORT_LOOP_DISABLED("short_loop_disabled")
}
