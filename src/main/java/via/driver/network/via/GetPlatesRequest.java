/*
 * Ties the plates call, typed to GetPlatesResponse, to its callback via ViaBaseRequest and wraps
 * failure Throwables in a plain ViaError.
 */
package via.driver.network.via;

import retrofit2.Call;

import via.driver.network.ViaBaseRequest;
import via.driver.network.ViaCallback;
import via.driver.network.response.auth.GetPlatesResponse;

public class GetPlatesRequest extends ViaBaseRequest<GetPlatesResponse, ViaError> {

    public GetPlatesRequest(Call<GetPlatesResponse> call, ViaCallback<GetPlatesResponse> viaCallback) {
        super(call, viaCallback);
    }

    @Override
    public ViaError getError(Throwable throwable) {
        return new ViaError(throwable);
    }
}
