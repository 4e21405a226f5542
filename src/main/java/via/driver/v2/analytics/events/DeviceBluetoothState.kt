/*
 * Rental analytics event recording whether the device's Bluetooth is enabled.
 */
package via.driver.v2.analytics.events

data class DeviceBluetoothState(val isEnabled: Boolean) : RentalBaseAnalyticsEvent()
