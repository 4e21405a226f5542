/*
 * Base callback for authenticator requests: subclasses handle success and error, and the default
 * finish step resets the shared authentication state.
 */
package via.driver.ui.fragment.auth;

import app.common.AuthChallengeError;

import via.driver.network.BaseError;

public abstract class AuthCallback {
    public abstract void onSuccess(AuthChallengeError challengeError);

    public void onFinished() {
        AuthenticationManager.getInstance().resetAuthState();
    }

    public abstract void onError(BaseError error);
}
