/*
 * Driver details for the UI; only id must be passed, and every other field defaults to null.
 */
package via.driver.v2.network.account

data class DriverInfoUiData
    (
    val id:String?,
    val firstName: String? = null,
    val lastName: String? = null,
    val displayName: String? = null,
    val phoneNumber: String? = null,
    val consentStatus: ConsentStatus? = null
)
