/*
 * Wraps the offer rejection call, typed to BaseOfferResponse; ViaBaseRequest does the handling,
 * and failures are wrapped as ViaError.
 */
package via.driver.network.via;

import retrofit2.Call;

import via.driver.network.ViaBaseRequest;
import via.driver.network.ViaCallback;
import via.driver.network.response.offer.BaseOfferResponse;

public class RejectOfferRequest extends ViaBaseRequest<BaseOfferResponse, ViaError> {

    public RejectOfferRequest( Call<BaseOfferResponse> call, ViaCallback<BaseOfferResponse> callback) {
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
