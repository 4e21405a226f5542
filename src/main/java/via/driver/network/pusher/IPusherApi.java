/*
 * Contract for requesting a push channel: the given body is sent and the response is reported
 * through the callback.
 */
package via.driver.network.pusher;

import via.driver.network.ViaCallback;
import via.driver.network.response.GenerateChannelResponse;

public interface IPusherApi {

    void generateChannelRequest(GenerateChannelRequestBody generateChannelRequestBody, ViaCallback<GenerateChannelResponse> callback);
}
