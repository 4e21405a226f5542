/*
 * Display and step flags for the rental flow. The provider name is required here, while most other
 * fields may be null.
 */
package via.driver.v2.network.rental

data class RentalFlowInfo(
    val providerDisplayName: String,
    val termsAndConditionsLink: String?,
    val providerImageUrl: String?,
    val vanImageUrl: String?,
    val showAttestation: Boolean?,
    val showInspection: InspectionType,
    val showVehicleAccess: Boolean?,
    val isRental: Boolean?
)
