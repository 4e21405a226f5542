/*
 * Base request body for line calls that asks its parent for the who-is-asking and van fields.
 * Token and driver id come from whosAsking when available, otherwise from the authentication
 * manager and the configured driver id.
 */
package via.driver.network.lines

import via.driver.general.AppContext
import via.driver.network.BaseRequestBodyV1
import via.driver.ui.fragment.auth.AuthenticationManager

open class BaseLinesRequestBody : BaseRequestBodyV1(
    BaseRequestBodyV1.ExtraReqField.WHO_ASKING,
    BaseRequestBodyV1.ExtraReqField.VAN_ID
) {

    private val token: String? = whosAsking?.authToken ?: AuthenticationManager.instance.getToken()

    private val driverId: Long = whosAsking?.id ?: AppContext.getConfigAdapter().getDriverId().toLong()
}
