/*
 * Wraps the V1 shift start call for ViaBaseRequest; the only addition is wrapping failure
 * throwables as ViaError.
 */
package via.driver.network.via;

import retrofit2.Call;

import via.driver.network.ViaBaseRequest;
import via.driver.network.ViaCallback;
import via.driver.network.response.shift.StartShiftResponse;

public class StartShiftV1Request extends ViaBaseRequest<StartShiftResponse, ViaError> {

    public StartShiftV1Request(Call<StartShiftResponse> call, ViaCallback<StartShiftResponse> callback) {
        super(call, callback);
    }

    /**
     * Converts any failure throwable into a ViaError.
     */
    @Override
    public ViaError getError(Throwable t) {
        return new ViaError(t);
    }
}
