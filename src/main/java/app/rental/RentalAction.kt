/*
 * Names the rental operations: start, end, inspection, creation and a general case.
 */
package app.rental

enum class RentalAction {
    START_RENTAL,
    END_RENTAL,
    VEHICLE_INSPECTION,
    CREATE_RENTAL,
    GENERAL
}
