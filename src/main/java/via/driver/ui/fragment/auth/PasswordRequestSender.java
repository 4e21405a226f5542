/*
 * Sends the new-password challenge response through the authenticator and exposes the progress of
 * the request as a single LiveData for NewPasswordViewModel.
 */
package via.driver.ui.fragment.auth;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.common.AuthChallenge;
import app.common.AuthChallengeError;

import via.driver.network.BaseError;
import via.driver.network.CognitoNetworkCallState;

class PasswordRequestSender {

    private MutableLiveData<CognitoNetworkCallState> response;

    PasswordRequestSender() {
        response = new MutableLiveData<>();
    }

    /**
     * Sets the (true, false) state before the call; the callback then sets the success, error or
     * finished state, and finishing first runs the base reset of the shared auth state. setValue
     * requires these updates to happen on the main thread.
     */
    void sendRequest(AuthChallenge authChallenge) {
        response.setValue(new CognitoNetworkCallState(true, false));
        AuthenticationManager.getInstance().getConfigAuthenticator().respondToChallenge(authChallenge, new AuthCallback() {
            @Override
            public void onSuccess(AuthChallengeError challengeError) {
                response.setValue(new CognitoNetworkCallState(challengeError));
            }

            @Override
            public void onFinished() {
                super.onFinished();
                response.setValue(new CognitoNetworkCallState(false, true));
            }

            @Override
            public void onError(BaseError error) {
                response.setValue(new CognitoNetworkCallState(false, false, error));
            }
        });
    }

    LiveData<CognitoNetworkCallState> getResponse() {
        return response;
    }
}
