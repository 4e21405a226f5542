/*
 * The screens the rental router accepts as the driver's current position.
 */
package app.rental

enum class RentalScreen {
    RENTAL_MANAGEMENT,
    VEHICLE_INSPECTION,
    ACTIVE_RENTAL,
    SKIPPED_RENTAL,
    DRIVER_ATTESTATIONS,
    DAY_PLAN
}
