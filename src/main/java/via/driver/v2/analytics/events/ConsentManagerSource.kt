/*
 * Two sources, each paired with a fixed snake_case string in source.
 */
package via.driver.v2.analytics.events

enum class ConsentManagerSource(val source: String) {
    Account("account"),
    ConsentManagerPopUp("consent_manager_pop_up")
}
