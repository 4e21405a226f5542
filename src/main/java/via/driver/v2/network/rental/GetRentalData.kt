/*
 * Bundles a rental's status, ids, provider, plate, terms link and start time into one immutable
 * value.
 */
package via.driver.v2.network.rental

import via.driver.model.BaseModel

/**
 * Only rentalStatus and isWebviewReady are non-null; isWebviewReady defaults to true when not
 * passed.
 */
data class GetRentalData(
    val rentalStatus: RentalStatus,
    val rentalStartTime: Double?,
    val providerRentalId: String?,
    val rentalId: String?,
    val isShortloopEnabled: Boolean?,
    val isWebviewReady: Boolean = true,
    val rentalProvider: String?,
    val rentalProviderDisplayName: String?,
    val licensePlate: String?,
    val termsAndConditionsUrl: String?
) : BaseModel() {
}
