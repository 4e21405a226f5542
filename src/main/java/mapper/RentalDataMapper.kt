package mapper

import javax.inject.Inject
import via.driver.v2.network.rental.GetRentalResponse
import via.driver.v2.network.rental.InspectionType
import via.driver.v2.network.rental.RentalData
import via.driver.v2.network.rental.RentalStatus

/**
 * Turns the rental service's reply into the rental the screens use. A reply without a status
 * means the driver has no rental; a reply without flow info shows no attestation, inspection or
 * vehicle access and counts as a rental.
 */
class RentalDataMapper @Inject constructor() {

    fun mapRentalData(response: GetRentalResponse): RentalData {
        val flowInfo = response.rentalFlowInfo
        return RentalData(
            rentalStatus = response.rentalStatus ?: RentalStatus.NOT_EXISTS,
            rentalStartTime = response.rentalStartTime,
            providerRentalId = response.providerRentalId,
            rentalId = response.rentalId,
            isShortloopEnabled = response.isShortloopEnabled,
            isWebviewReady = response.isWebviewReady,
            rentalProvider = response.rentalProvider,
            rentalProviderDisplayName = flowInfo?.providerDisplayName,
            poweredByLogoUrl = flowInfo?.providerImageUrl,
            vanLogoUrl = flowInfo?.vanImageUrl,
            licensePlate = response.licensePlate,
            termsAndConditionsUrl = flowInfo?.termsAndConditionsLink,
            showAttestation = flowInfo?.showAttestation == true,
            showInspection = flowInfo?.showInspection ?: InspectionType.NONE,
            showVehicleAccess = flowInfo?.showVehicleAccess == true,
            isRental = flowInfo?.isRental ?: true,
            enableIgnition = response.enableIgnition
        )
    }
}
