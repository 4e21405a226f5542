/*
 * Analytics event reporting a failed initialisation, with an optional error message.
 */
package via.driver.v2.analytics.events

data class RentalsKaasInitFailed(
    val errorMessage: String?,
) : RentalBaseAnalyticsEvent()
