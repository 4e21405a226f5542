/*
 * POST body for the driver update, adding a single required consent status field.
 */
package via.driver.v2.network.account

import via.driver.network.BaseRequestBodyV2

data class SetDriverInfoRequestBody(
    val consentStatus: ConsentStatus
) : BaseRequestBodyV2()
