/*
 * Retrofit definition of a POST that sends the body to the relative path ".", resolved against the
 * service's base URL.
 */
package via.driver.network.pusher;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import via.driver.network.response.GenerateChannelResponse;

public interface PusherApi {

    String GENERATE_PUSH_CHANNEL = ".";

    @POST(GENERATE_PUSH_CHANNEL)
    Call<GenerateChannelResponse> generateChannelRequest(@Body GenerateChannelRequestBody body);
}
