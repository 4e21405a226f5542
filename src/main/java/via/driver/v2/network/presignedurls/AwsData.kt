/*
 * Holds the form fields returned under "fields" in the pre-signed URL response, mapped from their
 * JSON names.
 */
package via.driver.v2.network.presignedurls

import com.google.gson.annotations.SerializedName

data class AwsData(
    @SerializedName("AWSAccessKeyId") val awsAccessKeyId: String,
    @SerializedName("key") val key: String,
    @SerializedName("x-amz-security-token") val securityToken: String,
    @SerializedName("policy") val policy: String,
    @SerializedName("signature") val signature: String
)
