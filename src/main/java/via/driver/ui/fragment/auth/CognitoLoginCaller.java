/*
 * Sends an auth challenge answer through the shared authenticator and reports each phase as a
 * CognitoNetworkCallState on one LiveData. A login call first publishes a (true, false) state,
 * then the error or success state from the callback, and last a (false, true) state from
 * onFinished.
 */
package via.driver.ui.fragment.auth;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import via.driver.network.BaseError;
import via.driver.network.CognitoNetworkCallState;

import app.common.AuthChallenge;
import app.common.AuthChallengeError;

class CognitoLoginCaller {
    private MutableLiveData<CognitoNetworkCallState> callState = new MutableLiveData<>();

    CognitoLoginCaller() {
    }

    LiveData<CognitoNetworkCallState> getCallState() {
        return this.callState;
    }

    void login(AuthChallenge authChallenge) {
        // This is set before respondToChallenge runs, so observers see it ahead of any callback
        // result. setValue requires the main thread.
        this.callState.setValue(new CognitoNetworkCallState(true, false));
        AuthenticationManager.getInstance().getConfigAuthenticator().respondToChallenge(authChallenge, new AuthCallback() {
            @Override
            public void onError(BaseError error) {
                callState.setValue(new CognitoNetworkCallState(false, false, error));
            }

            @Override
            public void onSuccess(AuthChallengeError confirmation) {
                callState.setValue(new CognitoNetworkCallState(confirmation));
            }

            @Override
            public void onFinished() {
                super.onFinished();
                callState.setValue(new CognitoNetworkCallState(false, true));
            }
        });
    }
}
