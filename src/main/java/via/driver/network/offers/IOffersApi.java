package via.driver.network.offers;

import via.driver.network.ViaCallback;
import via.driver.network.response.offer.GetOffersResponse;

/**
 * Network related calls toward Offers Service.
 */
public interface IOffersApi {
    /**
     * Requests offers for the configured driver; the result arrives through the callback.
     */
    void getOffersRequest(GetOffersRequestBody body, ViaCallback<GetOffersResponse> callback);
}
