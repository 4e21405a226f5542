/*
 * Holds rental details, and flags a provider named unknown in any letter case.
 */
package via.driver.v2.model.shift

data class RentalInfo (
    val rentalIndication: String?,
    val rentalProvider: String?,
    val isWebviewReady: Boolean = false,
    val rentalId: String?
) {
    val hasUnknownProvider: Boolean
        get() = rentalProvider?.lowercase() == "unknown"
}
