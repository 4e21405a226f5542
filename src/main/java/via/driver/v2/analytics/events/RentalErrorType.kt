/*
 * Lists five lowercase rental error categories, one of them general.
 */
package via.driver.v2.analytics.events

enum class RentalErrorType {
    start_rental, end_rental, vehicle_inspection, create_rental, general
}
