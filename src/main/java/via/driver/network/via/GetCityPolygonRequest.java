/*
 * Runs the city polygon call, typed to GetCityPolygonResponse, through ViaBaseRequest with its
 * callback, and turns every failure Throwable into a plain ViaError.
 */
package via.driver.network.via;

import retrofit2.Call;

import via.driver.network.ViaBaseRequest;
import via.driver.network.ViaCallback;
import via.driver.network.response.auth.GetCityPolygonResponse;

public class GetCityPolygonRequest extends ViaBaseRequest<GetCityPolygonResponse, ViaError> {

    public GetCityPolygonRequest(Call<GetCityPolygonResponse> call, ViaCallback<GetCityPolygonResponse> viaCallback) {
        super(call, viaCallback);
    }

    @Override
    public ViaError getError(Throwable throwable) {
        return new ViaError(throwable);
    }
}
