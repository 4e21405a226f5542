/*
 * Request wrapper for publishing events that turns any throwable into a NotificationError.
 */
package via.driver.network.notification;

import retrofit2.Call;

import via.driver.network.ViaBaseRequest;
import via.driver.network.ViaCallback;

/**
 * Notification related request, with overridden error
 */
public class PublishEventRequest extends ViaBaseRequest<PublishEventResponse, NotificationError> {

    public PublishEventRequest(Call<PublishEventResponse> call, ViaCallback<PublishEventResponse> callback) {
        super(call, callback);
    }

    @Override
    public NotificationError getError(Throwable t) {
        return new NotificationError(t);
    }

    @Override
    protected boolean needToHandleAuthError() {
        // Always false for this request, so the base class's needToHandleAuthError check never
        // passes here.
        return false;
    }
    
}
