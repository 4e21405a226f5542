/*
 * Upload target, its form fields as multipart bodies, and the file name.
 */
package via.driver.v2.network.presignedurls

import okhttp3.RequestBody

data class PreSignedUrlData(
    val url: String,
    val params: Map<String, RequestBody>,
    val fileName: String
)
