package authresult;

import data.DataEvent;

/**
 * Why authentication failed. Each reason is also reported to analytics as a data event under its
 * name.
 */
public enum AuthErrorReason implements DataEvent {
    SERVER_AUTH_ERROR,
    SERVER_FORCE_LOGOUT,
    COGNITO_TOKEN_REFRESH
}
