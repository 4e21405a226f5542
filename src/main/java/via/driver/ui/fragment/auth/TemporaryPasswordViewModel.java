/*
 * Backs the temporary-password step. The typed password is sent as a TEMP_PASSWORD auth challenge
 * through CognitoLoginCaller, whose call states are forwarded into a MediatorLiveData that the
 * screen observes. showTimeout writes to the same LiveData, so the screen reads repository results
 * and the timeout through one stream.
 */
package via.driver.ui.fragment.auth;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import timber.log.Timber;

import app.common.AuthChallenge;
import app.common.AuthChallengeError;
import app.common.AnalyticsTracker;
import app.common.StatusChecker;

import via.driver.analytics.event.SubmitTemporaryPasswordTapped;
import via.driver.network.CognitoNetworkCallState;

public class TemporaryPasswordViewModel extends ViewModel {
    private final MutableLiveData<String> temporaryPassword = new MutableLiveData<>();
    private final MediatorLiveData<CognitoNetworkCallState> callState = new MediatorLiveData<>();
    private final MutableLiveData<Boolean> submitEnabled = new MutableLiveData<>();
    private final CognitoLoginCaller repository;
    private final String email;

    TemporaryPasswordViewModel(CognitoLoginCaller repo, String email) {
        this.repository = repo;
        // MediatorLiveData only watches this source while callState has active observers.
        this.callState.addSource(repo.getCallState(), state -> onCallState(state));
        this.email = email;
    }

    private String getPasswordValue() {
        return this.temporaryPassword.getValue();
    }

    LiveData<CognitoNetworkCallState> getCallStateLive() {
        return this.callState;
    }

    public MutableLiveData<String> getTemporaryPasswordField() {
        return this.temporaryPassword;
    }

    public LiveData<Boolean> getSubmitEnabled() {
        return this.submitEnabled;
    }

    public void submit() {
        // Tracked before the empty check, so empty submits are counted too.
        AnalyticsTracker.getInstance().dispatchEvent(new SubmitTemporaryPasswordTapped(this.email));
        if (TextUtils.isEmpty(getPasswordValue())) {
            Timber.w("Empty temporary pass");
            return;
        }
        AuthChallenge authChallenge = new AuthChallenge(AuthChallengeError.ChallengeName.TEMP_PASSWORD);
        authChallenge.putMetadata("temp_password", getPasswordValue());
        // The challenge carries the password and the value from StatusChecker.getStatus under
        // fixed metadata keys.
        authChallenge.putMetadata("imei_hash", StatusChecker.getStatus());
        this.repository.login(authChallenge);
    }

    private void onCallState(CognitoNetworkCallState callState) {
        this.callState.setValue(callState);
    }

    void showTimeout() {
        // Uses the three-argument state constructor, which differs from the ones
        // CognitoLoginCaller publishes.
        this.callState.setValue(new CognitoNetworkCallState(false, false, true));
    }

    public void setSubmitEnabled(boolean isEnabled) {
        this.submitEnabled.setValue(Boolean.valueOf(isEnabled));
    }
}
