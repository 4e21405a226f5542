/*
 * Binds the start-payment call to BaseRequest with errors typed as MasabiApiError, so a
 * MasabiApiCallback fits as its callback.
 */
package via.driver.v2.network.masabi

import retrofit2.Call

import via.driver.network.BaseApiCallback
import via.driver.network.BaseRequest
import via.driver.network.response.EmptyResponse

class StartPaymentRequest(call: Call<EmptyResponse>, callback: BaseApiCallback<EmptyResponse, MasabiApiError>) : BaseRequest<EmptyResponse, MasabiApiError>(call, callback)
