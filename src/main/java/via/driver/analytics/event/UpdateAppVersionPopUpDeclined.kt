/*
 * Records the update-version popup being declined, with minimum version and popup type.
 */
package via.driver.analytics.event

data class UpdateAppVersionPopUpDeclined(
    val minSupportedVersion: String,
    val popUpType: String
) : BaseAnalyticsEvent()
