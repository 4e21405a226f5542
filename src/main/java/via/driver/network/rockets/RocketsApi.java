/*
 * Retrofit declaration of the multipliers endpoint: a POST to a path relative to the client's base
 * URL, with the request body as payload.
 */
package via.driver.network.rockets;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import via.driver.network.response.rockets.RocketMultipliersResponse;

public interface RocketsApi {

    String FETCH_MULTIPLIERS = "rocket/rates/getmultipliers";

    @POST(FETCH_MULTIPLIERS)
    Call<RocketMultipliersResponse> fetchMultipliers(@Body final RocketMultipliersRequestBody body);

}
