/*
 * Ties the cancel-offer call to its callback through ViaBaseRequest, expecting only a generic
 * ViaBaseResponse back, and converts every failure Throwable into a plain ViaError.
 */
package via.driver.network.via;

import retrofit2.Call;

import via.driver.network.ViaBaseRequest;
import via.driver.network.ViaBaseResponse;
import via.driver.network.ViaCallback;

/**
 * Request class, handles the cancel offer request logic.
 */
public class CancelOfferRequest extends ViaBaseRequest<ViaBaseResponse, ViaError> {

    public CancelOfferRequest(Call<ViaBaseResponse> call, ViaCallback<ViaBaseResponse> viaCallback) {
        super(call, viaCallback);
    }

    @Override
    public ViaError getError(Throwable throwable) {
        return new ViaError(throwable);
    }
}
