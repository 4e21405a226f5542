/*
 * Analytics event for a successful login, carrying an optional uuid.
 */
package via.driver.analytics.event

data class SuccessfulLogin(val uuid: String?): BaseAnalyticsEvent()
