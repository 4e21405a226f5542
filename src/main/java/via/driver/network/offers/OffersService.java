/*
 * Network client that builds the offers Retrofit call from the given body and passes it to the
 * base class's sendRequest. The call is first wrapped with the callback in a GetOffersRequest.
 */
package via.driver.network.offers;

import via.driver.network.BaseNetworkClient;
import via.driver.network.ViaCallback;
import via.driver.network.response.offer.GetOffersResponse;

public class OffersService extends BaseNetworkClient<OffersApi> implements IOffersApi {
    public OffersService(String baseUrl) {
        super(baseUrl);
    }

    @Override
    public void getOffersRequest(GetOffersRequestBody body, ViaCallback<GetOffersResponse> callback) {
        sendRequest(new GetOffersRequest(getService().getOffersRequest(body), callback));
    }
}
