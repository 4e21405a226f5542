/*
 * Pairs a passenger breakdown with the timestamp of its update.
 */
package via.driver.v2.network.plan

data class PassengerCounts(
    val passengers: Passengers,
    val updateTs: Double
)
