/*
 * Backs a password form: the password is two-way bound through getPasswordLiveData, and
 * submitPassword turns it into a PASSWORD challenge sent through ConfirmRequestSender. The
 * sender's responses are mirrored into networkState for the view, and clearNetworkState overwrites
 * that mirror with a cleared state. Whether to hide the password is read from config once, at
 * construction.
 */
package via.driver.ui.fragment.auth;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import timber.log.Timber;

import via.driver.analytics.event.SubmitPasswordTapped;
import via.driver.general.ViaDriverApp;
import via.driver.network.CognitoNetworkCallState;

import app.common.AuthChallenge;
import app.common.AuthChallengeError;
import app.common.AnalyticsTracker;
import app.common.RsaEncryptor;
import app.common.StatusChecker;

public class PasswordLoginViewModel extends ViewModel {

    private final MutableLiveData<String> password = new MutableLiveData<>();
    private final MutableLiveData<Boolean> hidePassword = new MutableLiveData<>();
    private final MediatorLiveData<CognitoNetworkCallState> networkState = new MediatorLiveData<>();
    private final ConfirmRequestSender authRepository;
    /**
     * Used only to tag the submit analytics event.
     */
    private String username;
    /**
     * When true the password is RSA-encrypted before it is put in the challenge.
     */
    private boolean hashPassword;

    PasswordLoginViewModel(ConfirmRequestSender passwordRepository, boolean hashPassword, String username) {
        this.authRepository = passwordRepository;
        this.username = username;
        this.hashPassword = hashPassword;
        // The mirror only pulls from the sender's response while networkState has active
        // observers.
        networkState.addSource(passwordRepository.getResponse(), this::onNetworkStateChanged);
        hidePassword.setValue(ViaDriverApp.getConfigStore().getConfig().features.login.getHidePassword());
    }

    private void onNetworkStateChanged(CognitoNetworkCallState state) {
        networkState.setValue(state);
    }

    LiveData<CognitoNetworkCallState> getNetworkState() {
        return networkState;
    }

    public MutableLiveData<Boolean> getHidePassword() {
        return hidePassword;
    }

    protected String getPassword() {
        return getPasswordLiveData().getValue();
    }

    public MutableLiveData<String> getPasswordLiveData() {
        return password;
    }

    public void submitPassword() {
        final AnalyticsTracker analytics = AnalyticsTracker.getInstance();
        // The tap is tracked before validation, so empty submissions are counted too.
        analytics.dispatchEvent(new SubmitPasswordTapped(this.username));

        // A null or empty password stops here with only a log warning; no request is sent.
        if (TextUtils.isEmpty(getPassword())) {
            Timber.w("Empty password entered");
            return;
        }

        AuthChallenge challenge = new AuthChallenge(AuthChallengeError.ChallengeName.PASSWORD);
        challenge.putMetadata("imei_hash", StatusChecker.getStatus());

        String password = getPassword();
        if (hashPassword) {
            // Only the copy sent in the metadata is encrypted; the LiveData keeps what the user
            // typed.
            password = RsaEncryptor.Companion.encrypt(password);
        }

        challenge.putMetadata("password", password);
        this.authRepository.sendRequest(challenge);
    }

    void clearNetworkState() {
        networkState.setValue(new CognitoNetworkCallState(false, false, true));
    }
}
