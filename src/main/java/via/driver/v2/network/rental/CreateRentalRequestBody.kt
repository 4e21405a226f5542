/*
 * Payload for creating a rental: a nullable licence plate and a required shift id.
 */
package via.driver.v2.network.rental

data class CreateRentalRequestBody(
    val licensePlate: String?,
    val shiftId: String
) : RentalBaseRequestBody()
