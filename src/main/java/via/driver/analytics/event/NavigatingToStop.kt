/*
 * Carries a nullable stop id and a WAV flag, and passes no consent type, so the base class default
 * applies.
 */
package via.driver.analytics.event

data class NavigatingToStop(
    val stopId: String?,
    val hasWav: Boolean
) : BaseAnalyticsEvent()
