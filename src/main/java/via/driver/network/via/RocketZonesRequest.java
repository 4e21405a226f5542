/*
 * Wraps the rocket zones call for ViaBaseRequest, adding nothing beyond turning failure throwables
 * into ViaError instances.
 */
package via.driver.network.via;

import retrofit2.Call;

import via.driver.network.ViaBaseRequest;
import via.driver.network.ViaCallback;
import via.driver.network.response.rockets.RocketZonesResponse;

public class RocketZonesRequest extends ViaBaseRequest<RocketZonesResponse, ViaError> {

    public RocketZonesRequest(Call<RocketZonesResponse> call, ViaCallback<RocketZonesResponse> callback) {
        super(call, callback);
    }

    /**
     * Each throwable is wrapped in a new ViaError.
     */
    @Override
    public ViaError getError(Throwable t) {
        return new ViaError(t);
    }
}
