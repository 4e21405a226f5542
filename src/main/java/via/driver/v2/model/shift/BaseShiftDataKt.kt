/*
 * Names the shift id that isOnDemandShift treats as an on-demand shift.
 */
package via.driver.v2.model.shift

const val ON_DEMAND_SHIFT_ID = "on_demand_shift"
