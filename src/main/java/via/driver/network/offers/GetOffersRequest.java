/*
 * Request wrapper for fetching offers whose only change to the base request is to turn any
 * throwable into an OffersError.
 */
package via.driver.network.offers;

import retrofit2.Call;

import via.driver.network.ViaBaseRequest;
import via.driver.network.ViaCallback;
import via.driver.network.response.offer.GetOffersResponse;

/**
 * Offers related request, with overridden error
 */
public class GetOffersRequest extends ViaBaseRequest<GetOffersResponse, OffersError> {

    public GetOffersRequest(Call<GetOffersResponse> call, ViaCallback<GetOffersResponse> callback) {
        super(call, callback);
    }

    @Override
    public OffersError getError(Throwable t) {
        return new OffersError(t);
    }
}
