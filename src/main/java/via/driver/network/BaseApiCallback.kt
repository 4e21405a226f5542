/*
 * Reports a request's outcome as typed body, parsed API error or throwable.
 */
package via.driver.network

interface BaseApiCallback<T, X> {
    fun onSuccess(response: T)
    fun onApiError(error:X)
    fun onFailure(exception: Throwable)
}
