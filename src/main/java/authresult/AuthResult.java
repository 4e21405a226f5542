package authresult;

import data.DataEvent;

import via.driver.model.error.ErrorType;

/**
 * The latest authentication outcome that AuthenticationManager publishes: either success, or a
 * failure with its reason and error type, whether the driver was logged out for it, and whether
 * the sign-in screen should open with the error dialog.
 */
public class AuthResult {
    private final boolean success;
    private final AuthErrorReason reason;
    private final ErrorType errorType;
    private final boolean sendLoginIntent;
    private final boolean logoutInvoked;

    public AuthResult(boolean success) {
        this(success, null, null, false, false);
    }

    public AuthResult(AuthErrorReason reason, ErrorType errorType, boolean sendLoginIntent, boolean logoutInvoked) {
        this(false, reason, errorType, sendLoginIntent, logoutInvoked);
    }

    private AuthResult(boolean success, AuthErrorReason reason, ErrorType errorType, boolean sendLoginIntent, boolean logoutInvoked) {
        this.success = success;
        this.reason = reason;
        this.errorType = errorType;
        this.sendLoginIntent = sendLoginIntent;
        this.logoutInvoked = logoutInvoked;
    }

    public boolean isSuccess() {
        return success;
    }

    public AuthErrorReason getReason() {
        return reason;
    }

    /**
     * The reason, as the data event that analytics reports for this failure.
     */
    public DataEvent getDataEvent() {
        return reason;
    }

    public ErrorType getErrorType() {
        return errorType;
    }

    public boolean isSendLoginIntent() {
        return sendLoginIntent;
    }

    public boolean isLogoutInvoked() {
        return logoutInvoked;
    }
}
