/*
 * Four consent-manager buttons, each paired with a fixed snake_case string in buttonName.
 */
package via.driver.v2.analytics.events

enum class ConsentManagerButton(val buttonName: String) {
    AdjustSettings("adjust_settings"),
    ApproveAll("approve_all"),
    DenyAll("deny_all"),
    Retry("retry")
}
