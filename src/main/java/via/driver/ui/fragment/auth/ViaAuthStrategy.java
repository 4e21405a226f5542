/*
 * Implements AuthSession on top of a WhoAmI record stored in the config adapter. A session counts
 * as active whenever such a record exists, and the token is read from it. Login posts the email
 * and password to the authenticate endpoint, saves the returned WhoAmI, and reports the result to
 * analytics. The strategy reports itself as passwordless and never as authenticated or remembered,
 * and setUsername and logout do nothing.
 */
package via.driver.ui.fragment.auth;

import via.driver.analytics.event.LoginResult;
import via.driver.general.AppContext;
import via.driver.general.ViaDriverApp;
import via.driver.network.BaseError;
import via.driver.network.ViaCallback;
import via.driver.network.response.auth.AuthenticateResponse;
import via.driver.network.response.config.features.Login;
import via.driver.network.via.AuthenticateRequestBody;

import app.common.AnalyticsTracker;
import app.common.StringHelper;

public class ViaAuthStrategy implements AuthSession {

    /**
     * The listener gets exactly one call at once: the stored token with false when a session
     * exists, otherwise USER_NOT_AUTHENTICATED.
     */
    @Override
    public void addListener(TokenCallback listener) {
        if (isSessionActive()) {
            listener.onTokenVerified(AppContext.getConfigAdapter().getWhoAmI().getAuthToken(), false);
        }
        else {
            listener.onTokenError(AuthenticationManager.AuthFailure.USER_NOT_AUTHENTICATED);
        }
    }

    @Override
    public boolean isSessionActive() {
        return AppContext.getConfigAdapter().getWhoAmI() != null;
    }

    @Override
    public boolean isAuthenticated() {
        return false;
    }

    @Override
    public String getToken() {
        // Returns null when no WhoAmI is stored.
        return AppContext.getConfigAdapter().getWhoAmI() != null ? AppContext.getConfigAdapter().getWhoAmI().getAuthToken() : null;
    }

    @Override
    public boolean isPasswordless() {
        return true;
    }

    @Override
    public boolean isMfaRequired() {
        // MFA is reported as required exactly when a session is active.
        return isSessionActive();
    }

    @Override
    public void setUsername(String username) {
    }

    @Override
    public Login.LoginMethod getMethod() {
        return Login.LoginMethod.VIA;
    }

    @Override
    public void loginWithCredentials(String emailAddress, String password, AuthCallback callback) {
        ViaDriverApp.getNetworkManager()
                .via()
                .authenticateRequest(
                        new AuthenticateRequestBody(emailAddress, password),
                        new ViaCallback<AuthenticateResponse>() {
                            @Override
                            public void onSuccess(AuthenticateResponse response) {
                                // The WhoAmI is saved before the callback, so code run by
                                // onFinished already sees an active session and a token.
                                AppContext.getConfigAdapter().saveWhoAmI(response.getWhoAmI());
                                callback.onFinished();
                                AnalyticsTracker.getInstance().dispatchEvent(
                                        new LoginResult(true, "", null, null, null)
                                );
                            }

                            @Override
                            public void onError(BaseError baseError) {
                                // The callback runs before the failure is logged with the error's
                                // type, code and message.
                                callback.onError(baseError);
                                AnalyticsTracker.getInstance().dispatchEvent(
                                        new LoginResult(false, null, baseError.getErrorType(), baseError.getErrorCode(), baseError.getMessage())
                                );
                            }
                        }
                );
    }

    @Override
    public boolean isUsernameValid(String username) {
        // A username is valid only when it passes the email format check.
        return StringHelper.isValidEmail(username);
    }

    @Override
    public boolean isRemembered() {
        return false;
    }

    @Override
    public void logout() {

    }
}
