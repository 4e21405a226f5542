/*
 * Pairs an accept-offer Retrofit call with its callback on top of ViaBaseRequest, typed to
 * AcceptOfferResponse; its one override, getError, wraps any failure Throwable in a plain
 * ViaError.
 */
package via.driver.network.via;

import retrofit2.Call;

import via.driver.network.ViaBaseRequest;
import via.driver.network.ViaCallback;
import via.driver.network.response.offer.AcceptOfferResponse;

public class AcceptOfferRequest extends ViaBaseRequest<AcceptOfferResponse, ViaError> {

    public AcceptOfferRequest(Call<AcceptOfferResponse> call, ViaCallback<AcceptOfferResponse> viaCallback) {
        super(call, viaCallback);
    }

    @Override
    public ViaError getError(Throwable throwable) {
        return new ViaError(throwable);
    }
}
