/*
 * Records a login error shown on a named screen, and the uuid may be null.
 */
package via.driver.analytics.event

data class LoginErrorDisplayed(val uuid: String?, val screen: String, val errorMessage: String) : BaseAnalyticsEvent()
