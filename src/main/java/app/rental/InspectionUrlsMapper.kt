/*
 * Turns a pre-signed upload URL response into a map from wheel position name to upload target. For
 * each returned URL, the wheel name is taken from the object key. The S3 POST form fields (key,
 * security token, optional policy and one of two signature schemes) are wrapped as RequestBody
 * parts and stored with the URL. The resulting PreSignedUrls map keeps the order of first
 * insertion.
 */
package app.rental

import javax.inject.Inject

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import via.driver.v2.network.rental.InspectionUrlsResponse
import via.driver.v2.network.rental.UrlData

class InspectionUrlsMapper @Inject constructor() {

    /**
     * Returns the lowercase name of the first WheelPosition, in declaration order, whose lowercase
     * name occurs in the key, or an empty string if none does. Order settles overlaps: for
     * "x/rear_right.jpg", REAR_RIGHT is tested before REAR and wins.
     */
    private fun findWheelName(inputString: String): String {
        for (enum in WheelPosition.values()) {
            if (inputString.contains(enum.name.lowercase())) {
                return enum.name.lowercase()
            }
        }
        return ""
    }

    fun mapToUploadData(body: InspectionUrlsResponse): PreSignedUrls {
        val resultMap = LinkedHashMap<String, PreSignedUrlData>()
        // A null urls list yields an empty map. When two URLs resolve to the same wheel name, or
        // both to the empty string, the later entry replaces the earlier one.
        body.urls?.forEach { urlData: UrlData ->
            val key = findWheelName(urlData.awsData.key)

            val map = HashMap<String, RequestBody>()

            map["key"] = urlData.awsData.key.toRequestBody("image/jpeg".toMediaTypeOrNull())

            map["x-amz-security-token"] =
                urlData.awsData.securityToken.toRequestBody("image/jpeg".toMediaTypeOrNull())


            // The policy part is added only when the field is present and non-empty.
            if (!urlData.awsData.policy.isNullOrEmpty()) {
                map["policy"] = urlData.awsData.policy.toRequestBody("image/jpeg".toMediaTypeOrNull())
            }

            // Either the legacy signature fields or the x-amz-* fields are sent, never both
            if (!urlData.awsData.signature.isNullOrEmpty() && !urlData.awsData.awsAccessKeyId.isNullOrEmpty()) {
                map["AWSAccessKeyId"] = urlData.awsData.awsAccessKeyId.toRequestBody("image/jpeg".toMediaTypeOrNull())
                map["signature"] = urlData.awsData.signature.toRequestBody("image/jpeg".toMediaTypeOrNull())
            } else {
                // In this branch, each x-amz field is added whenever it is non-null, so an empty
                // string is still sent.
                urlData.awsData.xAmzSignature?.let {
                   map["x-amz-signature"] = it.toRequestBody("image/jpeg".toMediaTypeOrNull())
                }

                urlData.awsData.xAmzAlgorithm?.let {
                   map["x-amz-algorithm"] = it.toRequestBody("image/jpeg".toMediaTypeOrNull())
                }

                urlData.awsData.xAmzCredential?.let{
                   map["x-amz-credential"] = it.toRequestBody("image/jpeg".toMediaTypeOrNull())
                }

                urlData.awsData.xAmzDate?.let {
                   map["x-amz-date"] = it.toRequestBody("image/jpeg".toMediaTypeOrNull())
                }
            }

            // The key is the wheel name found above, not the full object key.
            resultMap[key] = PreSignedUrlData(url = urlData.url, params = map)
        }

        return PreSignedUrls(urls = resultMap)
    }
}
