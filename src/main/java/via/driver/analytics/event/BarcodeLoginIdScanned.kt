/*
 * Data-class analytics event with four fields, of which only uuid may be null.
 */
package via.driver.analytics.event

data class BarcodeLoginIdScanned(
    val actionType: String,
    val manualScan: Boolean,
    val scannedId: String,
    val uuid: String?
) : BaseAnalyticsEvent()
