/*
 * Wraps the authenticate call and its callback, maps failures to ViaError, and overrides
 * isRequestAuthenticationNeeded to return false, so this one request reports that it needs no
 * authentication of its own.
 */
package via.driver.network.via;

import retrofit2.Call;

import via.driver.network.ViaBaseRequest;
import via.driver.network.ViaCallback;
import via.driver.network.response.auth.AuthenticateResponse;

public class AuthenticateRequest extends ViaBaseRequest<AuthenticateResponse, ViaError> {

    public AuthenticateRequest(Call<AuthenticateResponse> call, ViaCallback<AuthenticateResponse> viaCallback) {
        super(call, viaCallback);
    }

    @Override
    public ViaError getError(Throwable throwable) {
        return new ViaError(throwable);
    }

    @Override
    public boolean isRequestAuthenticationNeeded() {
        return false;
    }
}
