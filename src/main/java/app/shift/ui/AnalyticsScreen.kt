/*
 * Lists the screens that analytics can name, each paired with the string value it reports.
 */
package app.shift.ui

enum class AnalyticsScreen(val analyticsValue: String) {
    MAP("map"),
    MENU("menu"),
    DAY_PLAN("day_plan"),
    MAP_SINGLE_EVENT("map_single_event"),
    UPCOMING_TRIPS_SCREEN("upcoming_trips_screen"),
    ACTIVE_RENTAL_SCREEN("active_Rental_screen")
}
