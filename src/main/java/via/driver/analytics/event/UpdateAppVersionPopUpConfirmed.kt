/*
 * Records the update-version popup being confirmed, with minimum version and popup type.
 */
package via.driver.analytics.event

data class UpdateAppVersionPopUpConfirmed(
    val minSupportedVersion: String,
    val popUpType: String
) : BaseAnalyticsEvent()
