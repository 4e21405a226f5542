/*
 * Pairs the fetch-offer call with its callback on ViaBaseRequest, typed to FetchOfferResponse, and
 * wraps any failure Throwable in a plain ViaError.
 */
package via.driver.network.via;

import retrofit2.Call;

import via.driver.network.ViaBaseRequest;
import via.driver.network.ViaCallback;
import via.driver.network.response.offer.FetchOfferResponse;

public class FetchOfferRequest extends ViaBaseRequest<FetchOfferResponse, ViaError> {

    public FetchOfferRequest(Call<FetchOfferResponse> call, ViaCallback<FetchOfferResponse> viaCallback) {
        super(call, viaCallback);
    }

    @Override
    public ViaError getError(Throwable throwable) {
        return new ViaError(throwable);
    }
}
