/*
 * Holds the email and password form of an email sign-in screen and hands the values to the base
 * auth flow. The base class reads credentials through getPhoneNumber and getPassword, which here
 * return the trimmed email and the raw password text. onLoginClicked records an analytics event,
 * then either starts loginWithPhoneNumber or publishes an invalid-email error on the inherited
 * callState.
 */
package via.driver.ui.fragment.auth;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import app.res.ResourceIds2;

import timber.log.Timber;

import app.common.AnalyticsTracker;
import app.common.EventParams;
import app.common.StringHelper;

import via.driver.general.AppContext;
import via.driver.general.ViaDriverApp;
import via.driver.model.error.ErrorType;
import via.driver.network.CognitoNetworkCallState;
import via.driver.network.response.config.features.DataTrackingConsentType;
import via.driver.network.via.ViaError;

public class EmailLoginViewModel extends BaseAuthViewModel {
    private final MutableLiveData<String> emailField;
    private final MutableLiveData<String> passwordField;
    private final MutableLiveData<Boolean> hidePassword;

    EmailLoginViewModel(Application application, AuthNetworkSource emailLoginCaller, String source) {
        super(application, emailLoginCaller, source);
        this.emailField = new MutableLiveData<>();
        this.passwordField = new MutableLiveData<>();
        this.hidePassword = new MutableLiveData<>();
        // Initial password masking comes from the login feature config, and the view can change it
        // later through getHidePassword.
        this.hidePassword.setValue(Boolean.valueOf(ViaDriverApp.getConfigStore().getConfig().features.login.getHidePassword()));
    }

    private void trackLoginEvent() {
        // Sends the email, or "" when there is none, plus whether a user is already authenticated
        // when the button is tapped.
        AnalyticsTracker.getInstance().sendEvent(ResourceIds2.eventEmailLogin, new EventParams.ParamsBuilder().putResource(ResourceIds2.paramEmail, getPhoneNumber() != null ? getPhoneNumber() : "").putResourceValue(ResourceIds2.paramAuthState, AuthenticationManager.getInstance().isAuthenticated() ? ResourceIds2.authStateSignedIn : ResourceIds2.authStateSignedOut).putResource(ResourceIds2.paramConsentType, DataTrackingConsentType.ANALYTICS.toString()));
    }

    @Override
    protected String getPhoneNumber() {
        String email = getEmailField().getValue();
        return StringHelper.isBlank(email) ? "" : email.trim();
    }

    public MutableLiveData<Boolean> getHidePassword() {
        return this.hidePassword;
    }

    public MutableLiveData<String> getEmailField() {
        return this.emailField;
    }

    public MutableLiveData<String> getPasswordField() {
        return this.passwordField;
    }

    @Override
    protected String getPassword() {
        return getPasswordField().getValue();
    }

    void saveEmail() {
        // Stores the same trimmed value the login uses, or "" for a blank field.
        AppContext.getConfigAdapter().saveSavedEmail(getPhoneNumber());
    }

    public void restoreSavedEmail() {
        // The saved email is only put back when the config allows it; otherwise the field keeps
        // its current value.
        if (ViaDriverApp.getConfigStore().getConfig().features.login.getSaveLastUsedLoginEmail()) {
            this.emailField.setValue(AppContext.getConfigAdapter().getSavedEmail());
        }
    }

    public void onLoginClicked() {
        trackLoginEvent();
        // The event is tracked before validation, so empty submits are counted too. An empty email
        // or blank password only logs a warning and sends nothing.
        if (TextUtils.isEmpty(getPhoneNumber()) || StringHelper.isBlank(getPassword())) {
            Timber.w("Empty username or pass");
        } else if (isValidUsername(getPhoneNumber())) {
            loginWithPhoneNumber();
        } else {
            this.callState.setValue(new CognitoNetworkCallState(false, false, new ViaError(ErrorType.InvalidEmailAddress, null)));
        }
    }
}
