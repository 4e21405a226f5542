/*
 * Callback-based counterpart of the Retrofit analytics interface; its getEventsError takes no OS
 * argument, so the device_os value is left to the implementation.
 */
package via.driver.network.analytics;

import via.driver.network.ViaCallback;
import via.driver.v2.analytics.data.EventsErrorsResponse;

public interface IAnalyticsValidatorApi {
    void validateEvent(ValidateEventRequestBody request, ViaCallback<ValidateEventResponse> viaCallback);
    void getEventsError(ViaCallback<EventsErrorsResponse> viaCallback);
}
