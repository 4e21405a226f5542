/*
 * Login screen event with the login method; the legacy method and username type are optional.
 */
package via.driver.analytics.event

data class StartLoginScreenDisplay(
    val loginMethod: LoginMethod,
    val legacyLoginMethod: LegacyLoginMethod?,
    val usernameType: UsernameType?
) : BaseAnalyticsEvent()
