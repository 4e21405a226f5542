/*
 * Client for the analytics validator API: each method wraps the matching service call and its
 * callback in a request object and hands it to sendRequest, while the overrides turn off
 * authentication, HTTP logging and the mock base URL.
 */
package via.driver.network.analytics

import via.driver.network.BaseNetworkClient
import via.driver.network.ViaCallback
import via.driver.v2.analytics.data.EventsErrorsResponse

class AnalyticsValidatorService(url: String) :
    BaseNetworkClient<AnalyticsValidatorApi>(url), IAnalyticsValidatorApi {

    /**
     * Always asks for event errors with the fixed platform value "Android".
     */
    override fun getEventsError(callback: ViaCallback<EventsErrorsResponse>) {
        // If service is null, the request is built with a null call.
        val request = GetEventsErrorsRequest(service?.getEventsError("Android"), callback)
        sendRequest(request)
    }

    override fun validateEvent(
        body: ValidateEventRequestBody,
        callback: ViaCallback<ValidateEventResponse>
    ) {
        sendRequest(ValidateEventRequest(service?.validateEvent(body), callback))
    }

    override fun isServiceAuthenticationNeeded(): Boolean {
        return false
    }

    override fun shouldAddHttpLoggingInterceptor(): Boolean {
        return false
    }

    override fun shouldUseMockBaseUrl(): Boolean {
        return false
    }
}
