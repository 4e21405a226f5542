/*
 * Records the update-version popup being shown, with minimum version and popup type.
 */
package via.driver.analytics.event

data class UpdateAppVersionPopUpDisplayed(
    val minSupportedVersion: String,
    val popUpType: String
) : BaseAnalyticsEvent()
