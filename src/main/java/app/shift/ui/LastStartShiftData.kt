/*
 * Pairs an optional license plate and shift id, both defaulting to null.
 */
package app.shift.ui

data class LastStartShiftData(val licensePlate: String? = null, val shiftId: String? = null)
