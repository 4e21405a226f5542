/*
 * Lists the two flows that AddRider can select; AddRider defaults to WALK_ON_BOOKING.
 */
package via.driver.network.response.config.features

@Suppress("unused")
enum class AddRiderFlow {
    RIDER_COUNTER, WALK_ON_BOOKING
}
