/*
 * Hands the end-break call and its callback to ViaBaseRequest, with a generic ViaBaseResponse as
 * the result type and plain ViaError wrapping for failures.
 */
package via.driver.network.via;

import retrofit2.Call;

import via.driver.network.ViaBaseRequest;
import via.driver.network.ViaBaseResponse;
import via.driver.network.ViaCallback;

/**
 * Request class, handles the end break request logic.
 */
public class EndBreakRequest extends ViaBaseRequest<ViaBaseResponse, ViaError> {

    public EndBreakRequest(Call<ViaBaseResponse> call, ViaCallback<ViaBaseResponse> viaCallback) {
        super(call, viaCallback);
    }

    @Override
    public ViaError getError(Throwable throwable) {
        return new ViaError(throwable);
    }
}
