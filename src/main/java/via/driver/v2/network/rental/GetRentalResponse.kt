/*
 * Rental state returned by the lookup calls, which does not extend ViaBaseResponse; every field is
 * nullable except isWebviewReady, whose constructor default is true.
 */
package via.driver.v2.network.rental

data class GetRentalResponse(
    val rentalStatus: RentalStatus?,
    val rentalStartTime: Double?,
    val providerRentalId: String?,
    val rentalId: String?,
    val isShortloopEnabled: Boolean?,
    val isWebviewReady: Boolean = true,
    val rentalProvider: String?,
    val licensePlate: String?,
    val rentalFlowInfo: RentalFlowInfo?,
    val enableIgnition: Boolean?
)
