/*
 * Rental analytics event pairing a connected flag with a free-text status string.
 */
package via.driver.v2.analytics.events

data class DeviceRentalsConnectionState(
    val isConnected: Boolean,
    val status: String
) : RentalBaseAnalyticsEvent()
