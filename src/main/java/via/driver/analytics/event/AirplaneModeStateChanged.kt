/*
 * Analytics event reporting an airplane mode change; the enabled state is kept as a string.
 */
package via.driver.analytics.event

data class AirplaneModeStateChanged(
    val enabled: String
) :
    BaseAnalyticsEvent()
