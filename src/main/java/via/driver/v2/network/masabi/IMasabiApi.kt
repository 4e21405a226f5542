/*
 * Contract for starting a payment for a list of fare block ids, with the outcome reported through
 * a callback.
 */
package via.driver.v2.network.masabi

import via.driver.network.response.EmptyResponse

interface IMasabiApi {

    fun startPayment(fareBlockIds: List<String>, callback: MasabiApiCallback<EmptyResponse>)
}
