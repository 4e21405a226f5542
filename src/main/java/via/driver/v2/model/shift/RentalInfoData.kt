package via.driver.v2.model.shift

import app.extensions.toRentalState
import via.driver.v2.network.rental.RentalStatus

/**
 * Data class representing rental information.
 *
 * @property rentalIndication Current rental status string
 * @property rentalProvider Rental provider
 * @property rentalProviderDisplayName Display name for the rental provider
 * @property isWebviewReady Whether rental webview is ready for display
 * @property rentalId Unique identifier for the rental
 */
data class RentalInfoData(
    val rentalIndication: String?,
    val rentalProvider: String?,
    val rentalProviderDisplayName: String?,
    val isWebviewReady: Boolean = false,
    val rentalId: String?
) {

    val isActiveRental: Boolean
        get() {
            val status = RentalStatus.fromString(rentalIndication)
            // The mapped state depends on both the parsed status and isWebviewReady.
            val rentalState = status?.toRentalState(isWebviewReady)
            // A null status or null state counts as inactive, never as an error.
            return rentalState?.isActive == true
        }
}
