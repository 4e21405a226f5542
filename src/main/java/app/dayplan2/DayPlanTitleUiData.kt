/*
 * Title texts plus an icon resource id that defaults to zero.
 */
package app.dayplan2

data class DayPlanTitleUiData(val driverNameTitle: String, val title: String, val titleIcon: Int = 0)
