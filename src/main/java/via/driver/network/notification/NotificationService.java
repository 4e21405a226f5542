/*
 * Network client that builds the publish-event Retrofit call from its service interface and hands
 * it to the base class's sendRequest. The call is first wrapped in a PublishEventRequest together
 * with the caller's callback.
 */
package via.driver.network.notification;

import via.driver.network.BaseNetworkClient;
import via.driver.network.ViaCallback;

/**
 *
 * NotificationService is in charge of the notification event network requests.
*/
public class NotificationService extends BaseNetworkClient<NotificationApi> implements INotificationApi{

    public NotificationService(String baseUrl) {
        super(baseUrl);
    }

    @Override
    public void publishEventRequest(PublishEventRequestBody body, ViaCallback<PublishEventResponse> callback) {
        sendRequest(new PublishEventRequest(getService().publishEventRequest(body), callback));
    }
}
