/*
 * Implements the push contract over the Retrofit PusherApi built for the given base URL; each call
 * turns the caller's body into a Retrofit call and sends it, with the callback, as a
 * GenerateChannelRequest.
 */
package via.driver.network.pusher;

import retrofit2.Call;

import via.driver.network.BaseNetworkClient;
import via.driver.network.ViaCallback;
import via.driver.network.response.GenerateChannelResponse;

public class PusherService extends BaseNetworkClient<PusherApi> implements IPusherApi {

    public PusherService(String baseUrl) {super(baseUrl);}

    @Override
    public void generateChannelRequest(GenerateChannelRequestBody generateChannelRequestBody,
                                       ViaCallback<GenerateChannelResponse> callback) {
        Call<GenerateChannelResponse> call = getService().generateChannelRequest(generateChannelRequestBody);
        sendRequest(new GenerateChannelRequest(call, callback));
    }
}
