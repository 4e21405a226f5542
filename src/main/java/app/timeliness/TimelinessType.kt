/*
 * Timeliness categories, each carrying its analytics string.
 */
package app.timeliness

enum class TimelinessType(val analyticsValue: String) {
    Early("Early"),
    Late("Late"),
    ExtremelyLate("ExtremelyLate"),
    None("None")
}
