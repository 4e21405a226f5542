/*
 * Contract for fetching the driver's payroll status, with the result delivered through a callback.
 */
package via.driver.network.payroll;

import via.driver.network.ViaCallback;
import via.driver.network.response.PayrollResponse;

public interface IPayrollApi {

    void getPayrollStatusRequest(ViaCallback<PayrollResponse> callback);
}
