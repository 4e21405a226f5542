/*
 * Task kinds, each carrying an identical string as its analytics name.
 */
package app.plan.changes

enum class StopTaskType(val analyticsName: String) {
    PICKUP("PICKUP"),
    DROPOFF("DROPOFF"),
    UNKNOWN("UNKNOWN")
}
