package autoswitch

/**
 * The outcome of a shift switch that the switch-shift notification reports.
 */
enum class NotificationStatus {
    SUCCESS,
    FAILURE
}
