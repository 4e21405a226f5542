/*
 * Retrofit interface sending a GET to "healthz" relative to the base URL and returning the raw
 * body.
 */
package via.driver.network;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * API for testing server connection.
 */
public interface ViaDriverExtraAPI {
    String TEST_SERVER = "healthz";

    @GET(TEST_SERVER)
    Call<ResponseBody> testServer();
}
