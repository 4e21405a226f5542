/*
 * Holds incident report settings (a flag, a link and three parameter names), which default to off
 * or empty.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class IncidentReport(
    val enabled: Boolean = false,
    val webPageLink: String = "",
    val latitudeParamName: String = "",
    val longitudeParamName: String = "",
    val driverIdParamName: String = ""
) : BaseModel()
