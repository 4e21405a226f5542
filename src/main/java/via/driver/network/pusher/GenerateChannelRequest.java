/*
 * Wraps a Retrofit call for generating a push channel together with its callback, and maps any
 * failure Throwable to a PusherError for the shared request handling.
 */
package via.driver.network.pusher;

import retrofit2.Call;

import via.driver.network.ViaBaseRequest;
import via.driver.network.ViaCallback;
import via.driver.network.response.GenerateChannelResponse;

public class GenerateChannelRequest extends ViaBaseRequest<GenerateChannelResponse, PusherError> {

    public GenerateChannelRequest(Call<GenerateChannelResponse> call, ViaCallback<GenerateChannelResponse> callback) {
        super(call, callback);
    }

    @Override
    public PusherError getError(Throwable t) {
        return new PusherError(t);
    }
}
