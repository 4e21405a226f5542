/*
 * Wraps authenticator requests so that each one reports its progress through its own LiveData. A
 * state is published before the request is made, then again from the callback on success, error or
 * finish. Each finish step first runs the base reset of the shared authentication state and only
 * then publishes the finished state. All updates use setValue, so the requests and their callbacks
 * must run on the main thread.
 */
package via.driver.ui.fragment.auth;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.common.AuthChallenge;
import app.common.AuthChallengeError;

import via.driver.network.BaseError;
import via.driver.network.CognitoNetworkCallState;

class AuthNetworkCalls {

    private MutableLiveData<CognitoNetworkCallState> loginState;
    private MutableLiveData<CognitoNetworkCallState> refreshState;
    private MutableLiveData<CognitoNetworkCallState> passwordState;

    AuthNetworkCalls() {
        loginState = new MutableLiveData<>();
        refreshState = new MutableLiveData<>();
        passwordState = new MutableLiveData<>();
    }

    LiveData<CognitoNetworkCallState> getPasswordState() {
        return passwordState;
    }

    LiveData<CognitoNetworkCallState> getRefreshState() {
        return refreshState;
    }

    LiveData<CognitoNetworkCallState> getLoginState() {
        return loginState;
    }

    /**
     * Publishes into refreshState, though the request it sends goes through the authenticator's
     * recoverPassword.
     */
    void refreshSession() {
        refreshState.setValue(new CognitoNetworkCallState(true, false));
        AuthenticationManager.getInstance().getConfigAuthenticator().recoverPassword(new AuthCallback() {
            @Override
            public void onSuccess(AuthChallengeError challengeError) {
                refreshState.setValue(new CognitoNetworkCallState(challengeError));
            }

            @Override
            public void onFinished() {
                // Keeps the base reset of the shared authentication state; without this call the
                // finish step would skip that reset.
                super.onFinished();
                refreshState.setValue(new CognitoNetworkCallState(false, true));
            }

            @Override
            public void onError(BaseError error) {
                refreshState.setValue(new CognitoNetworkCallState(false, false, error));
            }
        });
    }

    /**
     * Sends the given challenge response and reports its progress through passwordState only.
     */
    void submitPasswordRequest(AuthChallenge response) {
        passwordState.setValue(new CognitoNetworkCallState(true, false));
        AuthenticationManager.getInstance().getConfigAuthenticator().respondToChallenge(response, new AuthCallback() {
            @Override
            public void onSuccess(AuthChallengeError challengeError) {
                passwordState.setValue(new CognitoNetworkCallState(challengeError));
            }

            @Override
            public void onFinished() {
                super.onFinished();
                passwordState.setValue(new CognitoNetworkCallState(false, true));
            }

            @Override
            public void onError(BaseError error) {
                passwordState.setValue(new CognitoNetworkCallState(false, false, error));
            }
        });
    }
}
