/*
 * Implements the rockets API over Retrofit. fetchMultipliers builds the POST call, pairs it with
 * the callback in a RocketMultipliersRequest and hands it to the base client's sendRequest.
 */
package via.driver.network.rockets;

import via.driver.network.BaseNetworkClient;
import via.driver.network.ViaCallback;
import via.driver.network.response.rockets.RocketMultipliersResponse;

public class RocketsService extends BaseNetworkClient<RocketsApi> implements IRocketsApi {

    public RocketsService(final String baseUrl) {
        super(baseUrl);
    }

    @Override
    public void fetchMultipliers(final RocketMultipliersRequestBody body,
                                 final ViaCallback<RocketMultipliersResponse> callback) {
        sendRequest(new RocketMultipliersRequest(getService().fetchMultipliers(body), callback));
    }

}
