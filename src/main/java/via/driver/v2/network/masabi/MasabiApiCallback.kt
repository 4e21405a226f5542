/*
 * Narrows the base callback's error type to MasabiApiError, so API errors arrive as a code and a
 * message.
 */
package via.driver.v2.network.masabi

import via.driver.network.BaseApiCallback

interface MasabiApiCallback<T> : BaseApiCallback<T, MasabiApiError> {

    override fun onSuccess(response: T)

    override fun onFailure(exception: Throwable)

    override fun onApiError(error: MasabiApiError)

}
