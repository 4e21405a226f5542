/*
 * Connects the end-shift call, typed to EndShiftResponse, with its callback through
 * ViaBaseRequest; getError builds a plain ViaError from whatever Throwable caused the failure.
 */
package via.driver.network.via;

import retrofit2.Call;

import via.driver.network.ViaBaseRequest;
import via.driver.network.ViaCallback;
import via.driver.network.response.shift.EndShiftResponse;

/**
 * Request class, handles the end shift request logic.
 */
public class EndShiftRequest extends ViaBaseRequest<EndShiftResponse, ViaError> {

    public EndShiftRequest(Call<EndShiftResponse> call, ViaCallback<EndShiftResponse> viaCallback) {
        super(call, viaCallback);
    }

    @Override
    public ViaError getError(Throwable throwable) {
        return new ViaError(throwable);
    }
}
