/*
 * Network client for the city configuration service: each call takes a Retrofit call from the
 * CityConfigApi service, wraps it with the caller's callback in a request object that maps
 * failures to CityConfigError, and hands it to sendRequest.
 */
package via.driver.network.cityconfig;

import com.google.gson.JsonObject;

import via.driver.network.BaseNetworkClient;
import via.driver.network.ViaCallback;
import via.driver.network.response.FindCitiesResponse;

public class CityConfigService extends BaseNetworkClient<CityConfigApi> implements ICityConfigApi {

    public CityConfigService(String baseUrl) {
        super(baseUrl);
    }

    @Override
    public void findCities(BaseCityConfigRequestBody baseCityConfigRequestBody, ViaCallback<FindCitiesResponse> viaCallback) {
        sendRequest(new FindCitiesRequest(getService().findCities(baseCityConfigRequestBody), viaCallback));
    }

    @Override
    public void getCityConfig(BaseCityConfigRequestBody baseCityConfigRequestBody, ViaCallback<JsonObject> viaCallback) {
        sendRequest(new GetCityConfigRequest(getService().getCityConfig(baseCityConfigRequestBody), viaCallback));
    }

    /**
     * These endpoints go without service authentication and always use the real base URL, never
     * the mock one.
     */
    @Override
    protected boolean isServiceAuthenticationNeeded() {
        return false;
    }

    @Override
    protected boolean shouldUseMockBaseUrl() {
        return false;
    }

}
