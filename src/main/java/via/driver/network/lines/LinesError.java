/*
 * Lines-service error adding nothing to ViaError, built either from a throwable or from an error
 * type and code.
 */
package via.driver.network.lines;

import via.driver.model.error.ErrorType;
import via.driver.network.via.ViaError;

public class LinesError extends ViaError {
    public LinesError(Throwable throwable) {
        super(throwable);
    }

    public LinesError(ErrorType errorType, String code) {
        super(errorType, code);
    }
}
