/*
 * Retrofit interface with one POST that sends a publish-event body and returns a call typed to the
 * publish-event response.
 */
package via.driver.network.notification;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Network related calls toward Notification Service.
 */
public interface NotificationApi {
    /**
     * Relative path, which Retrofit resolves against the client's base URL.
     */
    String PUBLISH_EVENT = "live_view_notifications/events/publish";
    @POST(PUBLISH_EVENT)
    Call<PublishEventResponse> publishEventRequest (@Body PublishEventRequestBody body);
}
