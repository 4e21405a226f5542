/*
 * Hands the give-coupon call and its callback to ViaBaseRequest, expecting a generic
 * ViaBaseResponse, and wraps each failure Throwable in a plain ViaError.
 */
package via.driver.network.via;

import retrofit2.Call;

import via.driver.network.ViaBaseRequest;
import via.driver.network.ViaBaseResponse;
import via.driver.network.ViaCallback;

/**
 * Request class, handles all coupon logic.
 */
public class GiveCouponRequest extends ViaBaseRequest<ViaBaseResponse, ViaError> {

    public GiveCouponRequest(Call<ViaBaseResponse> call, ViaCallback<ViaBaseResponse> viaCallback) {
        super(call, viaCallback);
    }

    @Override
    public ViaError getError(Throwable throwable) {
        return new ViaError(throwable);
    }
}
