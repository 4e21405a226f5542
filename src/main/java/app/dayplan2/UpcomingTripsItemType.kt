/*
 * Row kinds for the upcoming trips list, with run-specific trip and break variants.
 */
package app.dayplan2

enum class UpcomingTripsItemType {
    TRIP_TITLE_ITEM, TRIP_DATA_ITEM, MORE_TRIPS_ITEM, BREAK_ITEM, RUN_TRIP_DATA_ITEM, RUN_BREAK_ITEM
}
