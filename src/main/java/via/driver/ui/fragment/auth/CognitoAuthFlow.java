/*
 * Implements an authentication session on top of one CognitoAuthManager, passing sign-in, token,
 * challenge, password-recovery and sign-out calls through to it. The flow also registers itself as
 * a token callback, so token refresh results reach its own onTokenError and onTokenVerified
 * handlers. Credential login and challenge answers first check internet connectivity and, when
 * offline, report a NoConnectionError to the callback and to analytics instead of calling the
 * manager. A credential login skips that check when the login-via-or-phone feature flag is on. A
 * failed token refresh with no valid session is escalated to the shared AuthenticationManager.
 */
package via.driver.ui.fragment.auth;

import app.auth.CognitoTimerListener;
import app.common.AnalyticsTracker;
import app.common.AuthChallenge;
import app.common.CognitoAuthManager;
import app.common.StringHelper;
import app.cityconfig.FeatureFlags;
import app.res.ResourceIds2;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;

import timber.log.Timber;

import via.driver.analytics.event.LoginResult;
import via.driver.general.AppContext;
import via.driver.general.ViaDriverApp;
import via.driver.model.error.ErrorType;
import via.driver.network.BaseError;
import via.driver.network.response.config.features.Login;
import via.driver.network.via.ViaError;

public class CognitoAuthFlow implements AuthSession, TokenCallback {

    /**
     * All session and token state lives in this manager; the flow keeps no session state of its
     * own.
     */
    private final CognitoAuthManager cognito = new CognitoAuthManager();
    /**
     * Fixed at construction and read by getMethod and isRemembered; loginWithCredentials reads the
     * method from config instead.
     */
    private final Login.LoginMethod loginMethod;

    CognitoAuthFlow(Login.LoginMethod loginMethod) {
        this.loginMethod = loginMethod;
    }

    /**
     * The callback gets the error first, then a failed LoginResult event carries the same error
     * type, code and message.
     */
    private void reportNoConnectivity(AuthCallback callback) {
        Timber.tag("CognitoFlow").d("authentication failed due to lack of connectivity");
        BaseError error = new via.driver.network.via.ViaError(via.driver.model.error.ErrorType.NoConnectionError, AppContext.getResources().getString(ResourceIds2.noConnectionError));
        callback.onError(error);
        AnalyticsTracker.getInstance().dispatchEvent(new LoginResult(false, null,
                error.getErrorType(), error.getErrorCode(),
                error.getMessage()));
    }

    @Override
    public void addListener(TokenCallback listener) {
        // The caller is registered first, then this flow, so this flow's token handlers also run
        // for each refresh result.
        cognito.refreshToken(listener);
        cognito.refreshToken(this);
    }

    @Override
    public boolean isSessionActive() {
        CognitoUserSession session = cognito.getSession();
        // A missing session counts as inactive, as does one whose isValid returns false.
        return session != null && session.isValid();
    }

    @Override
    public boolean isAuthenticated() {
        // Returns true whatever the session state.
        return true;
    }

    @Override
    public String getToken() {
        return cognito.getAccessToken();
    }

    @Override
    public boolean isPasswordless() {
        return true;
    }

    @Override
    public boolean isMfaRequired() {
        // Mirrors the manager's logged-in state rather than any challenge data.
        return cognito.isLoggedIn();
    }

    @Override
    public void setUsername(String username) {
        cognito.setLoginId(username);
    }

    @Override
    public Login.LoginMethod getMethod() {
        return loginMethod;
    }

    @Override
    public void loginWithCredentials(String username, String password, AuthCallback callback) {
        // This local shadows the field and is only logged here.
        Login.LoginMethod loginMethod = ViaDriverApp.getConfigStore().getConfig().features.login.getLoginMethod();
        Timber.tag("CognitoFlow").d("authenticate :: login method == %s", loginMethod);

        // When the flag is set, the connectivity check below is skipped entirely.
        if (FeatureFlags.isLoginViaOrPhone()) {
            cognito.signIn(username, password, callback);
            return;
        }

        if (!ViaDriverApp.getConnectivityMonitor().isInternetConnectionAvailable()) {
            reportNoConnectivity(callback);
        } else {
            cognito.startLoginFlow(username, password, callback);
        }
    }

    @Override
    public boolean isUsernameValid(String input) {
        // With email login on, the input must pass the email check; otherwise any non-blank,
        // non-null text is accepted.
        return ViaDriverApp.getConfigStore().getConfig().features.login.isEmailLogin() ? StringHelper.isValidEmail(input) : !StringHelper.isBlankOrNull(input);
    }

    @Override
    public boolean isRemembered() {
        // Only the two V3 methods are remembered; any other method, or null, returns false.
        return loginMethod == Login.LoginMethod.V3_PHONE
                || loginMethod == Login.LoginMethod.V3_USERNAME;
    }

    public String getUserId() {
        return cognito.getUsername();
    }

    void recoverPassword(AuthCallback callback) {
        cognito.startCustomLogin(callback);
    }

    @Override
    public void logout() {
        cognito.signOut();
    }

    void resetSession() {
        cognito.continueAuthentication();
    }

    void respondToChallenge(AuthChallenge data, AuthCallback callback) {
        Timber.tag("CognitoFlow").i("Cognito challenge response sent :: challenge = %s", data.getChallengeName());
        if (!ViaDriverApp.getConnectivityMonitor().isInternetConnectionAvailable()) {
            reportNoConnectivity(callback);
        } else {
            cognito.submitChallengeAnswer(data, callback);
        }
    }

    @Override
    public void onTokenError(AuthenticationManager.AuthFailure reason) {
        Timber.tag("CognitoFlow").d("Token error :: reason = %s", reason);
        // Only a refresh failure with no valid session is escalated; other reasons, or a refresh
        // failure while the session is still valid, are only logged.
        if (reason == AuthenticationManager.AuthFailure.TOKEN_REFRESH_ERROR && !isSessionActive()) {
            Timber.tag("CognitoFlow").d("Authentication error - no valid token");
            ViaError error = new ViaError(ErrorType.DriverAuthenticationError, AppContext.getResources().getString(ResourceIds2.authenticationError));
            AuthenticationManager.getInstance().handleAuthError(error);
        }
    }

    @Override
    public void onTokenVerified(String token, boolean refreshed) {
        if (refreshed) {
            Timber.tag("CognitoFlow").d("Token refreshed");
        }
    }

    public void updateAttributes(CognitoTimerListener timerListener) {
        cognito.setLoadingListener(timerListener);
    }
}
