/*
 * Analytics event with the same shape as BarcodeLoginEnterManuallyTapped: one nullable uuid.
 */
package via.driver.analytics.event

data class BarcodeLoginScanCodeTapped(
    val uuid: String?
) : BaseAnalyticsEvent()
