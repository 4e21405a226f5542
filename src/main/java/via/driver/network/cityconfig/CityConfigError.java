/*
 * Error for city-configuration calls whose message comes from the ErrorType mapped from the
 * throwable; its type is always IllegalRequestParameters, and it never counts as an authentication
 * error.
 */
package via.driver.network.cityconfig;

import via.driver.model.error.ErrorType;
import via.driver.network.BaseError;

public class CityConfigError extends via.driver.network.BaseError {
    private String error;
    private int internalErrorCode;

    public CityConfigError(Throwable throwable) {
        error = ErrorType.getTypeFromThrowable(throwable).getMessage();
    }

    @Override
    public String getExceptionType() {
        return null;
    }

    @Override
    public ErrorType getErrorType() {
        return ErrorType.IllegalRequestParameters;
    }

    @Override
    public String getMessage() {
        return error;
    }

    @Override
    public boolean isAuthenticationError() {
        return false;
    }

 /**
  * Stays 0 until setInternalErrorCode is called, because the constructor never sets it.
  */
 public int getInternalErrorCode() {
  return internalErrorCode;
 }

 public void setInternalErrorCode(int internalErrorCode) {
  this.internalErrorCode = internalErrorCode;
 }

}
