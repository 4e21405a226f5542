/*
 * Hands the demand call, typed to GetDemandResponse, and its callback to ViaBaseRequest; any
 * failure Throwable is wrapped in a plain ViaError.
 */
package via.driver.network.via;

import retrofit2.Call;

import via.driver.network.ViaBaseRequest;
import via.driver.network.ViaCallback;
import via.driver.network.response.heatmap.GetDemandResponse;

public class GetDemandRequest extends ViaBaseRequest<GetDemandResponse, ViaError> {

    public GetDemandRequest(Call<GetDemandResponse> call, ViaCallback<GetDemandResponse> viaCallback) {
        super(call, viaCallback);
    }

    @Override
    public ViaError getError(Throwable throwable) {
        return new ViaError(throwable);
    }
}
