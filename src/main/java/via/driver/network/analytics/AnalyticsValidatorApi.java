/*
 * Retrofit endpoints for an analytics validation service: one POST sends an event body for
 * validation, and one GET fetches event errors.
 */
package via.driver.network.analytics;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import via.driver.v2.analytics.data.EventsErrorsResponse;

public interface AnalyticsValidatorApi {
    String VALIDATE_EVENT = "validate_event";
    String GET_EVENTS = "get_events";
    String DEVICE_OS = "device_os";

    @POST(VALIDATE_EVENT)
    Call<ValidateEventResponse> validateEvent(@Body ValidateEventRequestBody requestBody);

    /**
     * The deviceOs argument is sent as the device_os query parameter on the get_events path.
     */
    @GET(GET_EVENTS)
    Call<EventsErrorsResponse> getEventsError(@Query(DEVICE_OS) String deviceOs);
}
