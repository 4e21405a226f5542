/*
 * Implements the payroll contract over the Retrofit PayrollApi built for the given base URL; each
 * status request builds a call with the driver id and sends it as a GetPayrollStatusRequest.
 */
package via.driver.network.payroll;

import retrofit2.Call;

import via.driver.general.AppContext;
import via.driver.network.BaseNetworkClient;
import via.driver.network.ViaCallback;
import via.driver.network.response.PayrollResponse;

/**
 * Payroll service calls for Get Payroll Status
 */
public class PayrollService extends BaseNetworkClient<PayrollApi> implements IPayrollApi {

    public PayrollService(String baseUrl) {
        super(baseUrl);
    }

    @Override
    public void getPayrollStatusRequest(ViaCallback<PayrollResponse> callback){
        // The driver id is read from the config adapter on every call, so a changed id is picked
        // up without a new service.
        Call<PayrollResponse> call = getService().getPayrollStatus(AppContext.getConfigAdapter().getDriverId());
        sendRequest(new GetPayrollStatusRequest(call, callback));
    }
}
