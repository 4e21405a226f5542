/*
 * Wraps the break start call for ViaBaseRequest, contributing only the conversion of failure
 * throwables into ViaError.
 */
package via.driver.network.via;

import retrofit2.Call;

import via.driver.network.ViaBaseRequest;
import via.driver.network.ViaCallback;
import via.driver.network.response.on_break.StartBreakResponse;

public class StartBreakRequest extends ViaBaseRequest<StartBreakResponse, ViaError> {

    public StartBreakRequest(Call<StartBreakResponse> call, ViaCallback<StartBreakResponse> callback) {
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
