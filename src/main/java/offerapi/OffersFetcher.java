/*
 * Asks the network manager's offers client for offers with a default request body. It forwards
 * either the response's offer list or the error to the callback given at construction. Each call
 * to fetch sends its own request.
 */
package offerapi;

import via.driver.general.ViaDriverApp;
import via.driver.network.BaseError;
import via.driver.network.ViaCallback;
import via.driver.network.offers.GetOffersRequestBody;
import via.driver.network.response.offer.GetOffersResponse;

/**
 * Asks the offers service for the driver's offers and hands each result to one callback.
 */
public class OffersFetcher {

    private final OffersCallback callback;

    public OffersFetcher(OffersCallback callback) {
        this.callback = callback;
    }

    /**
     * Repeated calls are not merged, so the callback can receive one result per call.
     */
    public void fetch() {
        ViaDriverApp.getNetworkManager().offers().getOffersRequest(new GetOffersRequestBody(),
                new ViaCallback<GetOffersResponse>() {
                    @Override
                    public void onSuccess(GetOffersResponse response) {
                        callback.onSuccess(response.getOffers());
                    }

                    @Override
                    public void onError(BaseError error) {
                        callback.onError(error);
                    }
                });
    }
}
