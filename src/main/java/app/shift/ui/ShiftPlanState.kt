/*
 * Shift plan states, including waits for a plan after starting or ending a shift.
 */
package app.shift.ui

enum class ShiftPlanState {
    WAITING_FOR_PLAN_AFTER_START_SHIFT, WAITING_FOR_PLAN_AFTER_END_SHIFT, ON, OFF, START_SHIFT_REQUEST_PENDING
}
