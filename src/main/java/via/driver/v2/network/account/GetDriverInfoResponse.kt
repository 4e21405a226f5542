/*
 * Driver record from the GET endpoint; every field is nullable, so callers must handle missing
 * values, including consent status.
 */
package via.driver.v2.network.account

import via.driver.network.ViaBaseResponse

data class GetDriverInfoResponse(
    val originId:String?,
    val firstName: String?,
    val lastName: String?,
    val displayName: String?,
    val vendorId: String?,
    val phoneNumber: String?,
    val consentStatus: ConsentStatus?,
) : ViaBaseResponse()
