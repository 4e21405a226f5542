/*
 * Wraps a Retrofit call for rocket multipliers together with its callback so the base request can
 * run it.
 */
package via.driver.network.rockets;

import retrofit2.Call;

import via.driver.network.ViaBaseRequest;
import via.driver.network.ViaCallback;
import via.driver.network.response.rockets.RocketMultipliersResponse;

public class RocketMultipliersRequest extends ViaBaseRequest<RocketMultipliersResponse, RocketsError> {

    public RocketMultipliersRequest(Call<RocketMultipliersResponse> call, ViaCallback<RocketMultipliersResponse> callback) {
        super(call, callback);
    }

    /**
     * Turns any failure into a RocketsError holding the original throwable.
     */
    @Override
    public RocketsError getError(Throwable throwable) {
        return new RocketsError(throwable);
    }

}
