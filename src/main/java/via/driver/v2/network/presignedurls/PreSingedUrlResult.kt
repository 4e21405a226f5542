/*
 * Outcome of a pre-signed URL fetch: Success carries the upload data, and Error carries an error
 * that may be null.
 */
package via.driver.v2.network.presignedurls

import via.driver.network.BaseError

sealed class PreSingedUrlResult{
    data class Success(val urlData: PreSignedUrlData) : PreSingedUrlResult()
    data class Error(val error: BaseError?) : PreSingedUrlResult()
}
