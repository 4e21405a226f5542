/*
 * Callback contract for the city service: find cities, and fetch a city config as a raw
 * JsonObject, both from the same request body type.
 */
package via.driver.network.cityconfig;

import com.google.gson.JsonObject;

import via.driver.network.ViaCallback;
import via.driver.network.response.FindCitiesResponse;

public interface ICityConfigApi {
    void findCities(BaseCityConfigRequestBody baseCityConfigRequestBody, ViaCallback<FindCitiesResponse> viaCallback);
    void getCityConfig(BaseCityConfigRequestBody baseCityConfigRequestBody, ViaCallback<JsonObject> viaCallback);
}
