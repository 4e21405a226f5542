/*
 * Reports a city config failure by an internal integer code, under the default consent type.
 */
package via.driver.analytics.event

data class OnCityConfigError(
    val internalErrorCode: Int
) : BaseAnalyticsEvent()
