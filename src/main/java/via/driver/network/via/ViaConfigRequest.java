/*
 * Wraps the Retrofit call for the driver config endpoint, together with its callback, and converts
 * any transport or parsing throwable into a ViaError.
 */
package via.driver.network.via;

import retrofit2.Call;

import via.driver.network.ViaBaseRequest;
import via.driver.network.ViaCallback;
import via.driver.network.response.config.ViaConfigResponse;

public class ViaConfigRequest extends ViaBaseRequest<ViaConfigResponse, ViaError> {

    public ViaConfigRequest(Call<ViaConfigResponse> call, ViaCallback<ViaConfigResponse> callback) {
        super(call, callback);
    }

    /**
     * Every failure becomes a ViaError whose type is derived from the throwable itself.
     */
    @Override
    public ViaError getError(Throwable t) {
        return new ViaError(t);
    }
}
