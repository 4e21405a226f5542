/*
 * Holds AWS request-signing fields that Gson reads from JSON. Each property is bound to the wire
 * name in its @SerializedName, not to its Kotlin name.
 */
package via.driver.v2.network.rental

import com.google.gson.annotations.SerializedName

/**
 * Only key and securityToken are declared non-null.
 */
data class AwsData(
    @SerializedName("AWSAccessKeyId") val awsAccessKeyId: String?,
    @SerializedName("key") val key: String,
    @SerializedName("x-amz-security-token") val securityToken: String,
    @SerializedName("policy") val policy: String?,
    @SerializedName("signature") val signature: String?,
    @SerializedName("x-amz-signature") val xAmzSignature: String?,
    @SerializedName("x-amz-algorithm") val xAmzAlgorithm: String?,
    @SerializedName("x-amz-credential") val xAmzCredential: String?,
    @SerializedName("x-amz-date") val xAmzDate: String?
)
