/*
 * Ways the students list can be opened, each with its analytics string.
 */
package via.driver.v2.analytics.events

enum class StudentsListOpenTrigger(val analyticsValue: String) {
    MAIN("MAIN"),
    SCANNING("SCANNING")
}
