/*
 * Data-class analytics event whose only field is a nullable uuid.
 */
package via.driver.analytics.event

data class BarcodeLoginEnterManuallyTapped(
    val uuid: String?
) : BaseAnalyticsEvent()
