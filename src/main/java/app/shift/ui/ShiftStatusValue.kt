/*
 * UI shift statuses; ShiftStatusUIData counts only OFF as inactive.
 */
package app.shift.ui

enum class ShiftStatusValue {
    OFF, ON, DELAYED
}
