/*
 * Rental state as the backend reports it. It covers status, provider branding, links and the flags
 * that decide which steps to show: attestation, inspection level, vehicle access and ignition.
 */
package via.driver.v2.network.rental

import via.driver.model.BaseModel

data class RentalData(
    val rentalStatus: RentalStatus,
    val rentalStartTime: Double?,
    val providerRentalId: String?,
    val rentalId: String?,
    val isShortloopEnabled: Boolean?,
    val isWebviewReady: Boolean = true,
    val rentalProvider: String?,
    val rentalProviderDisplayName: String?,
    val poweredByLogoUrl: String? = null,
    val vanLogoUrl: String? = null,
    val licensePlate: String?,
    val termsAndConditionsUrl: String?,
    val showAttestation: Boolean,
    val showInspection: InspectionType,
    val showVehicleAccess: Boolean,
    val isRental: Boolean,
    val enableIgnition: Boolean? = null
) : BaseModel() {

    /**
     * Defers entirely to the status enum, so what counts as active is defined by RentalStatus.
     */
    fun isRentalActive(): Boolean = rentalStatus.isActive

    /**
     * True when the provider is missing or is "unknown" in any letter case, so both "Unknown" and
     * "UNKNOWN" match.
     */
    val hasUnknownProvider: Boolean
        get() = rentalProvider == null || rentalProvider.lowercase() == "unknown"
}
