/*
 * Retrofit POST endpoints for the city configuration service, both taking the same request body
 * type.
 */
package via.driver.network.cityconfig;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import via.driver.network.response.FindCitiesResponse;

public interface CityConfigApi {
    String FIND_CITIES = "get/cities";
    String GET_CITY_CONFIG = "get/config";

    @POST(FIND_CITIES)
    Call<FindCitiesResponse> findCities(@Body BaseCityConfigRequestBody body);

    /**
     * The config comes back as a raw Gson JsonObject, so the caller parses it.
     */
    @POST(GET_CITY_CONFIG)
    Call<JsonObject> getCityConfig(@Body BaseCityConfigRequestBody body);
}
