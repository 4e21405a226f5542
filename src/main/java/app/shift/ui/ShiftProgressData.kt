/*
 * Pairs an optional shift id with whether that shift is in progress.
 */
package app.shift.ui

data class ShiftProgressData(
    val shiftId: String?,
    val isInProgress: Boolean
)
