/*
 * Server reply holding the upload URL plus the form fields read from "fields".
 */
package via.driver.v2.network.presignedurls

import com.google.gson.annotations.SerializedName

data class PreSignedUrlResponse (
    val url: String,
    @SerializedName("fields") val awsData: AwsData
)
