/*
 * Retrofit definition of a GET to the relative path status, passing the driver id as the driver_id
 * query parameter.
 */
package via.driver.network.payroll;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import via.driver.network.response.PayrollResponse;

public interface PayrollApi {

    String GET_PAYROLL_STATUS = "status";

    @GET(GET_PAYROLL_STATUS)
    Call<PayrollResponse> getPayrollStatus(@Query("driver_id") String driverId);
}
