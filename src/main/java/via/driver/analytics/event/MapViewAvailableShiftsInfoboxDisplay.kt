/*
 * Passes the shift id and plate number to the base event and adds an availability flag.
 */
package via.driver.analytics.event

class MapViewAvailableShiftsInfoboxDisplay(shiftId: String, plateNumber: String, val isAvailable: Boolean) : BaseAnalyticsEvent(shiftId = shiftId, plateNumber = plateNumber)
