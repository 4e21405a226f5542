/*
 * Payroll-specific error type that only passes the failure Throwable on to ViaError.
 */
package via.driver.network.payroll;

import via.driver.network.via.ViaError;

public class PayrollError extends ViaError {

    public PayrollError(Throwable throwable) {
        super(throwable);
    }
}
