/*
 * Binds a Retrofit String call to its callback through ViaBaseRequest, and makes getError turn any
 * failure Throwable into a SaveTokenError instead of a plain ViaError.
 */
package via.driver.network.savetoken;

import retrofit2.Call;

import via.driver.network.ViaBaseRequest;
import via.driver.network.ViaCallback;

public class SaveTokenRequest extends ViaBaseRequest<String, SaveTokenError> {
    public SaveTokenRequest(Call<String> call, ViaCallback<String> viaCallback) {
        super(call, viaCallback);
    }

    @Override
    public SaveTokenError getError(Throwable throwable) {
        return new SaveTokenError(throwable);
    }
}
