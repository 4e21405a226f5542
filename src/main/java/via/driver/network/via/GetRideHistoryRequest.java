/*
 * Pairs the ride history call, typed to GetRideHistoryResponse, with its callback on
 * ViaBaseRequest; getError builds a plain ViaError from the Throwable behind any failed call.
 */
package via.driver.network.via;

import retrofit2.Call;

import via.driver.network.ViaBaseRequest;
import via.driver.network.ViaCallback;
import via.driver.network.response.history.GetRideHistoryResponse;

/**
 * Request class, handles all ride history logic.
 */
public class GetRideHistoryRequest extends ViaBaseRequest<GetRideHistoryResponse, ViaError> {

    public GetRideHistoryRequest(Call<GetRideHistoryResponse> call, ViaCallback<GetRideHistoryResponse> viaCallback) {
        super(call, viaCallback);
    }

    @Override
    public ViaError getError(Throwable throwable) {
        return new ViaError(throwable);
    }
}
