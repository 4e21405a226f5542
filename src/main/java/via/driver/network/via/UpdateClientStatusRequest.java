/*
 * Wraps the client status update call, leaving all handling to ViaBaseRequest except mapping
 * failures to ViaError.
 */
package via.driver.network.via;

import retrofit2.Call;

import via.driver.network.ViaBaseRequest;
import via.driver.network.ViaBaseResponse;
import via.driver.network.ViaCallback;

public class UpdateClientStatusRequest extends ViaBaseRequest<ViaBaseResponse, ViaError> {

    public UpdateClientStatusRequest(Call<ViaBaseResponse> call, ViaCallback<ViaBaseResponse> callback) {
        super(call, callback);
    }

    /**
     * Any throwable becomes a ViaError.
     */
    @Override
    public ViaError getError(Throwable t) {
        return new ViaError(t);
    }
}
