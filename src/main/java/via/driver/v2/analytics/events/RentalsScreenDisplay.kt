package via.driver.v2.analytics.events

import via.driver.network.response.config.features.DataTrackingConsentType
import via.driver.v2.network.rental.InspectionType

// Sent while a Rentals screen is presented.
data class RentalsScreenDisplay(
    val screenName: String,
    val rentalState: String?,
    val rentalFlow: String?,
    val rentalId: String?,
    val providerRentalId: String?,
    val rentalProvider: String?,
    val errorType: RentalErrorType? = null,
    val errorCode: String? = null,
    val errorMessage: String? = null,
    val errorDialogType: RentalErrorDialogType? = null,
    val showVehicleInspection: InspectionType? = null,
    val showVehicleControl: Boolean? = false,
    val showDriverAttestation: Boolean? = false,
) : RentalBaseAnalyticsEvent(
    consentType = DataTrackingConsentType.ANALYTICS
)
