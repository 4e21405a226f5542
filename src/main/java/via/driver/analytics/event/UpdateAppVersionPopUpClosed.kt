/*
 * Records the update-version popup being closed, with minimum version and popup type.
 */
package via.driver.analytics.event

data class UpdateAppVersionPopUpClosed(
    val minSupportedVersion: String,
    val popUpType: String
) : BaseAnalyticsEvent()
