/*
 * Wraps the promo code call and its callback; ViaBaseRequest does the handling, and this class
 * only turns failures into ViaError.
 */
package via.driver.network.via;

import retrofit2.Call;

import via.driver.network.ViaBaseRequest;
import via.driver.network.ViaCallback;
import via.driver.network.response.promo.PromoCodeResponse;

public class PromoCodeRequest extends ViaBaseRequest<PromoCodeResponse, ViaError> {

    public PromoCodeRequest(Call<PromoCodeResponse> call, ViaCallback<PromoCodeResponse> callback) {
        super(call, callback);
    }

    /**
     * Each throwable becomes a new ViaError, matching the declared error type.
     */
    @Override
    public ViaError getError(Throwable t) {
        return new ViaError(t);
    }
}
