/*
 * Records an app update install with minimum supported version and popup type.
 */
package via.driver.analytics.event

data class UpdateAppVersionInstalled(
    val minSupportedVersion: String,
    val popUpType: String
) : BaseAnalyticsEvent()
