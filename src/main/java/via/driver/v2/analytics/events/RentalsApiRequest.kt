/*
 * Records one rental API call by name. Every field except apiName defaults to null, so callers set
 * only the details they know.
 */
package via.driver.v2.analytics.events

import via.driver.v2.network.rental.InspectionType

data class RentalsApiRequest(
    val apiName: String?,
    val rentalId: String? = null,
    val providerRentalId: String? = null,
    val rentalProvider: String? = null,
    val showVehicleInspection: InspectionType? = null,
    val showVehicleControl: Boolean? = null,
    val showDriverAttestation: Boolean? = null
) : RentalBaseAnalyticsEvent()
