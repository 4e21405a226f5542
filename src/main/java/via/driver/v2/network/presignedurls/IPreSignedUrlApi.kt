/*
 * Callback-based contract for fetching a pre-signed upload target, with the result delivered
 * through ViaCallback.
 */
package via.driver.v2.network.presignedurls

import via.driver.network.ViaCallback

interface IPreSignedUrlApi {
    fun getPreSignedUrl(
        body: PreSignedUrlRequestBody,
        callback: ViaCallback<PreSignedUrlResponse>
    )
}
