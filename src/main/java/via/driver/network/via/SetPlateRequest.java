/*
 * Wraps the set-plate call and its callback, relying on ViaBaseRequest and only mapping failures
 * to ViaError.
 */
package via.driver.network.via;

import retrofit2.Call;

import via.driver.network.ViaBaseRequest;
import via.driver.network.ViaCallback;
import via.driver.network.response.auth.SetPlateResponse;

public class SetPlateRequest extends ViaBaseRequest<SetPlateResponse, ViaError> {

    public SetPlateRequest(Call<SetPlateResponse> call, ViaCallback<SetPlateResponse> callback) {
        super(call, callback);
    }

    /**
     * Any throwable from the call becomes a ViaError.
     */
    @Override
    public ViaError getError(Throwable t) {
        return new ViaError(t);
    }
}
