/*
 * Defines two Retrofit POST endpoints, v1 and v2, that both send a SaveTokenRequestBody as the
 * JSON body and return the server reply as a String call.
 */
package via.driver.network.savetoken;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SaveTokenApi {
    String SAVE_TOKEN = "info/v1/save_token";
    String SAVE_TOKEN_V2 = "info/v2/save_token_v2";

    @POST(SAVE_TOKEN)
    Call<String> saveToken(@Body SaveTokenRequestBody requestBody);

    @POST(SAVE_TOKEN_V2)
    Call<String> saveTokenV2(@Body SaveTokenRequestBody requestBody);
}
