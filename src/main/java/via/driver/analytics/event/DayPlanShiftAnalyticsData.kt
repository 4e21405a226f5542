/*
 * Plain value holding one shift's details, used inside the day-plan shift analytics events.
 */
package via.driver.analytics.event

data class DayPlanShiftAnalyticsData(
    val shiftId: String,
    val plateNumber: String,
    val isAvailable: Boolean,
    val isRentalShift: Boolean,
    val startIn: String?,
    val rental_provider: String?,
)
