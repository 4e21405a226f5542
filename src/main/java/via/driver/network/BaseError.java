/*
 * Base for network errors: subclasses supply type, message, exception type and auth flag, while
 * this class keeps a numeric code and derives the title from the error type.
 */
package via.driver.network;

import via.driver.model.error.ErrorType;

public abstract class BaseError {

    /**
     * Stays 0 until setErrorCode is called.
     */
    private int mErrorCode = 0;

    public abstract ErrorType getErrorType();

    public abstract String getMessage();

    public abstract String getExceptionType();

    public abstract boolean isAuthenticationError();

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getTitle() {
        return getErrorType().getTitle();
    }

    public void setErrorCode(int errorCode) {
        mErrorCode = errorCode;
    }

    @Override
    public String toString() {
        return String.format("Error type: %s ; Error message: %s ; Title: %s", getErrorType(), getMessage(), getTitle());
    }
}
