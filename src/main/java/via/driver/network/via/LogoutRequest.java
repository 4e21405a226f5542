/*
 * Pairs the logout Retrofit call with its callback; ViaBaseRequest does the rest, and this class
 * only supplies the error type.
 */
package via.driver.network.via;

import retrofit2.Call;

import via.driver.network.ViaBaseRequest;
import via.driver.network.ViaBaseResponse;
import via.driver.network.ViaCallback;

public class LogoutRequest extends ViaBaseRequest<ViaBaseResponse, ViaError> {

    public LogoutRequest(Call<ViaBaseResponse> call, ViaCallback<ViaBaseResponse> callback) {
        super(call, callback);
    }

    /**
     * Any failure throwable is wrapped in a ViaError.
     */
    @Override
    public ViaError getError(Throwable t) {
        return new ViaError(t);
    }
}
