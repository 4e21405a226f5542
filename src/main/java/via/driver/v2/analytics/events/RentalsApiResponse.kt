/*
 * Repeats the request event's fields and adds a required, non-null isSuccess and an optional
 * errorMessage. apiName must be passed, and every other field defaults to null.
 */
package via.driver.v2.analytics.events

import via.driver.v2.network.rental.InspectionType

data class RentalsApiResponse(
    val apiName: String?,
    val isSuccess: Boolean,
    val errorMessage: String? = null,
    val rentalId: String? = null,
    val providerRentalId: String? = null,
    val rentalProvider: String? = null,
    val showVehicleInspection: InspectionType? = null,
    val showVehicleControl: Boolean? = null,
    val showDriverAttestation: Boolean? = null
) : RentalBaseAnalyticsEvent()
