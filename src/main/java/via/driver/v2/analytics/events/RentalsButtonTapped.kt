/*
 * Describes a tap on a rental-screen button as an analytics event with screen, button, rental,
 * device, error, inspection and flow details, tagged with the ANALYTICS consent type.
 */
package via.driver.v2.analytics.events

import app.rental.InspectionFlow
import via.driver.network.response.config.features.DataTrackingConsentType
import via.driver.v2.network.rental.InspectionType

/**
 * The first seven values must be passed, though each may be null; the two show flags default to
 * false, not null.
 */
data class RentalsButtonTapped(
    val screenName: String?,
    val buttonName: String?,
    val buttonText: String?,
    val rentalState: String?,
    val rentalId: String?,
    val providerRentalId: String?,
    val rentalProvider: String?,
    val bluetoothMode: String? = null,
    val isDeviceConnected: Boolean? = null,
    val isShortLoopEnabled: Boolean? = null,
    val errorType: RentalErrorType? = null,
    val errorCode: String? = null,
    val errorMessage: String? = null,
    val errorDialogType: RentalErrorDialogType? = null,
    val showVehicleInspection: InspectionType? = null,
    val showVehicleControl: Boolean? = false,
    val showDriverAttestation: Boolean? = false,
    val rentalFlow: InspectionFlow? = null,
) :
    RentalBaseAnalyticsEvent(consentType = DataTrackingConsentType.ANALYTICS)
