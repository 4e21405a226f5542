/*
 * Wraps the break query call for ViaBaseRequest, which does all handling; the only addition is
 * wrapping failures as ViaError.
 */
package via.driver.network.via;

import retrofit2.Call;

import via.driver.network.ViaBaseRequest;
import via.driver.network.ViaCallback;
import via.driver.network.response.on_break.QueryBreakResponse;

public class QueryBreakRequest extends ViaBaseRequest<QueryBreakResponse, ViaError> {

    public QueryBreakRequest(Call<QueryBreakResponse> call, ViaCallback<QueryBreakResponse> callback) {
        super(call, callback);
    }

    /**
     * Any throwable from the call is converted into a ViaError.
     */
    @Override
    public ViaError getError(Throwable t) {
        return new ViaError(t);
    }
}
