/*
 * Analytics event listing the plates offered, along with a nullable uuid.
 */
package via.driver.analytics.event

import via.driver.model.auth.Plate

data class PasswordlessPlateListOptionsDisplay(
    val uuid: String?,
    val listOfVans: List<Plate>,
) : BaseAnalyticsEvent()
