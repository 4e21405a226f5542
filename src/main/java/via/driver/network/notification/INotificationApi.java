package via.driver.network.notification;

import via.driver.network.ViaCallback;

/**
 * Network related calls toward Notification Service.
 */
public interface INotificationApi {
    /**
     * Sends the emergency alert body; the outcome arrives only through the callback.
     */
    void publishEventRequest(PublishEventRequestBody body, ViaCallback<PublishEventResponse> callback);
}
