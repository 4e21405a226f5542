/*
 * Request for fetching event validation errors, whose failures become ValidateEventError and are
 * not logged as API errors.
 */
package via.driver.network.analytics

import retrofit2.Call
import via.driver.network.ViaBaseRequest
import via.driver.network.ViaCallback
import via.driver.v2.analytics.data.EventsErrorsResponse

class GetEventsErrorsRequest(
    call: Call<EventsErrorsResponse>?,
    callback: ViaCallback<EventsErrorsResponse>?
) : ViaBaseRequest<EventsErrorsResponse, ValidateEventError>(call, callback) {

    /**
     * A null throwable is passed into the error unchanged.
     */
    override fun getError(throwable: Throwable?): ValidateEventError {
        return ValidateEventError(throwable)
    }

    override fun shouldLogApiError(): Boolean {
        return false
    }
}
