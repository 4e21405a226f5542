/*
 * Declares a Retrofit call that posts a CodeSupportRequest as JSON to a caller-supplied path,
 * inserted unescaped, and returns the body as a String.
 */
package via.driver.ui.fragment.auth;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface AuthApi {
    @Headers("Content-type: application/json")
    @POST("{path}")
    Call<String> postJson(@Path(value = "path", encoded = true) String path, @Body CodeSupportRequest request);
}
