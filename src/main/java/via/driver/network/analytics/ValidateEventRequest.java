/*
 * Pairs a validate-event Retrofit call with its callback so the shared request base can run it,
 * turning any failure throwable into a ValidateEventError and switching API error logging off for
 * this call.
 */
package via.driver.network.analytics;

import retrofit2.Call;

import via.driver.network.ViaBaseRequest;
import via.driver.network.ViaCallback;

public class ValidateEventRequest extends ViaBaseRequest<ValidateEventResponse,ValidateEventError> {
    public ValidateEventRequest(Call<ValidateEventResponse> call, ViaCallback<ValidateEventResponse> callback) {
        super(call, callback);
    }

    @Override
    public ValidateEventError getError(Throwable throwable) {
        return new ValidateEventError(throwable);
    }

    @Override
    protected boolean shouldLogApiError() {
        return false;
    }
}
