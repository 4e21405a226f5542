/*
 * Request payload in which both ids are optional and default to null.
 */
package via.driver.v2.network.presignedurls

data class PreSignedUrlRequestBody(
    val userId: String? = null,
    val cityId: String? = null
)
