/*
 * Binds the driver info call, typed to GetDriverInfoResponse, to its callback through
 * ViaBaseRequest, and has getError turn each failure Throwable into a plain ViaError instance.
 */
package via.driver.network.via;

import retrofit2.Call;

import via.driver.network.ViaBaseRequest;
import via.driver.network.ViaCallback;
import via.driver.network.response.GetDriverInfoResponse;

/**
 * Request class, handles the get driver info request logic.
 */
public class GetDriverInfoRequest extends ViaBaseRequest<GetDriverInfoResponse, ViaError> {

    public GetDriverInfoRequest(Call<GetDriverInfoResponse> call, ViaCallback<GetDriverInfoResponse> viaCallback) {
        super(call, viaCallback);
    }

    @Override
    public ViaError getError(Throwable throwable) {
        return new ViaError(throwable);
    }
}
