/*
 * Couples the call-rider Retrofit call with its callback via ViaBaseRequest; the reply is the
 * generic ViaBaseResponse, and errors become ViaError instances.
 */
package via.driver.network.via;

import retrofit2.Call;

import via.driver.network.ViaBaseRequest;
import via.driver.network.ViaBaseResponse;
import via.driver.network.ViaCallback;

/**
 * Request class, handles the call rider request logic.
 */
public class CallRiderRequest extends ViaBaseRequest<ViaBaseResponse, ViaError> {

    public CallRiderRequest(Call<ViaBaseResponse> call, ViaCallback<ViaBaseResponse> viaCallback) {
        super(call, viaCallback);
    }

    @Override
    public ViaError getError(Throwable throwable) {
        return new ViaError(throwable);
    }
}
