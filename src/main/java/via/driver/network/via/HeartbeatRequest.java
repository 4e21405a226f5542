/*
 * Couples the heartbeat call, typed to HeartbeatResponse, with its callback through
 * ViaBaseRequest; getError turns the Throwable behind any failed heartbeat into a plain ViaError.
 */
package via.driver.network.via;

import retrofit2.Call;

import via.driver.network.ViaBaseRequest;
import via.driver.network.ViaCallback;
import via.driver.network.response.HeartbeatResponse;

/**
 * Request class, used to handle heartbeat calls made from the App.
 */
public class HeartbeatRequest extends ViaBaseRequest<HeartbeatResponse, ViaError> {

    public HeartbeatRequest(Call<HeartbeatResponse> call, ViaCallback<HeartbeatResponse> viaCallback) {
        super(call, viaCallback);
    }

    @Override
    public ViaError getError(Throwable throwable) {
        return new ViaError(throwable);
    }
}
