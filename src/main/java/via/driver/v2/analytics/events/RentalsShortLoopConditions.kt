/*
 * Captures whether Bluetooth and short loop are enabled, plus the device connection status, which
 * may be null.
 */
package via.driver.v2.analytics.events

data class RentalsShortLoopConditions(
    val isBluetoothEnabled: Boolean,
    val isShortLoopEnabled: Boolean,
    val deviceConnectionStatus: String?,
) : RentalBaseAnalyticsEvent()
