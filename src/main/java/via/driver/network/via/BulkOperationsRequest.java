/*
 * Sends the bulk operations call through ViaBaseRequest with the generic ViaBaseResponse as its
 * result; getError wraps any failure Throwable in a plain ViaError.
 */
package via.driver.network.via;

import retrofit2.Call;

import via.driver.network.ViaBaseRequest;
import via.driver.network.ViaBaseResponse;
import via.driver.network.ViaCallback;

/**
 * Request class, handles the bulk operations request logic.
 */
public class BulkOperationsRequest extends ViaBaseRequest<ViaBaseResponse, ViaError> {

    public BulkOperationsRequest(Call<ViaBaseResponse> call, ViaCallback<ViaBaseResponse> viaCallback) {
        super(call, viaCallback);
    }

    @Override
    public ViaError getError(Throwable throwable) {
        return new ViaError(throwable);
    }
}
