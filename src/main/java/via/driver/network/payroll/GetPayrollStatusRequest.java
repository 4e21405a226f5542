/*
 * Wraps a Retrofit call for the payroll status endpoint together with its callback, and maps any
 * failure Throwable to a PayrollError for the shared request handling.
 */
package via.driver.network.payroll;

import retrofit2.Call;

import via.driver.network.ViaBaseRequest;
import via.driver.network.ViaCallback;
import via.driver.network.response.PayrollResponse;

public class GetPayrollStatusRequest extends ViaBaseRequest<PayrollResponse, PayrollError> {

    public GetPayrollStatusRequest(Call<PayrollResponse> call, ViaCallback<PayrollResponse> callback) {
        super(call, callback);
    }

    @Override
    public PayrollError getError(Throwable t) {
        return new PayrollError(t);
    }
}
