/*
 * Records the user closing the app at the update-version popup, with version and type.
 */
package via.driver.analytics.event

data class UpdateAppVersionUserClosedApp(
    val minSupportedVersion: String,
    val popUpType: String
) : BaseAnalyticsEvent()
