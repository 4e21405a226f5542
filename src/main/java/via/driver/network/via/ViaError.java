/*
 * Represents a failed server call as a typed error. An optional subtype overrides the base type,
 * and an optional message or string resource overrides the type's default text. Callers use the
 * derived checks to decide whether a failure needs re-authentication or a forced logout.
 */
package via.driver.network.via;

import via.driver.model.error.ErrorType;
import via.driver.network.BaseError;

import app.common.StringHelper;

public class ViaError extends BaseError {

    /**
     * This is the name of a string resource, looked up in getMessage. It is never assigned in this
     * class, so only subclasses can set it.
     */
    protected String messageResKey;

    private String exceptionType;

    // TODO: make sure it's never null
    private ErrorType error;
    // message can override the error type message.
    private String message;
    private ErrorType errorSubtype;

    public ViaError(Throwable throwable) {
        error = ErrorType.getTypeFromThrowable(throwable);
    }

    public ViaError(ErrorType errorType, String message) {
        error = errorType;
        this.message = message;
    }

    /**
     * The subtype takes precedence over error. For example, an AuthError with a ForceLogoutError
     * subtype reports ForceLogoutError. When both are null, the result falls back to
     * IllegalRequestParameters, so the result is never null.
     */
    @Override
    public ErrorType getErrorType() {

        // For now it hierarchy will be as follows:
        // 1. error subtype
        if (hasSubtypeError()) {
            return errorSubtype;
        }

        return this.error != null ? this.error : ErrorType.IllegalRequestParameters;
    }

    @Override
    public String getExceptionType() {
        return exceptionType == null ? "" : exceptionType;
    }

    public void setExceptionType(String type) {
        exceptionType = type;
    }

    /**
     * Text is resolved in this order: the named resource string, then the explicit message, then
     * the default message of getErrorType. This means a subtype's default text replaces the base
     * type's default text.
     */
    @Override
    public String getMessage() {
        String message = StringHelper.getStringByName(messageResKey, null);
        if (message != null) {
            return message;
        }
        return this.message == null ? getErrorType().getMessage() : this.message;
    }

    /**
     * This is true when the effective type is AuthError or DriverAuthenticationError, or when the
     * subtype is a van mismatch, device mismatch or forced logout.
     */
    @Override
    public boolean isAuthenticationError() {
        return isAuthError() || hasAuthErrorSubtype();
    }

    private boolean hasAuthErrorSubtype() {
        return hasSubtypeError() && (errorSubtype == ErrorType.VanMismatchError || errorSubtype == ErrorType.DeviceMismatchError || isForceLogoutError());
    }

    private boolean hasSubtypeError() {
        return errorSubtype != null;
    }

    public boolean isForceLogoutError() {
        return hasSubtypeError() && errorSubtype == ErrorType.ForceLogoutError;
    }

    public boolean isVanMismatchError() {
        return hasSubtypeError() && errorSubtype == ErrorType.VanMismatchError;
    }

    /**
     * This check goes through getErrorType, so a subtype equal to AuthError counts even if the
     * base error differs.
     */
    private boolean isAuthError() {
        return getErrorType() == ErrorType.AuthError || getErrorType() == ErrorType.DriverAuthenticationError;
    }

}
