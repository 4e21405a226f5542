/*
 * Enum of two triggers, each carrying a lowercase string in analyticsRes.
 */
package via.driver.analytics.event

enum class TotalOnboardDrawerTrigger(val analyticsRes: String) {
    AUTO("auto"),
    MANUAL("manual"),
}
