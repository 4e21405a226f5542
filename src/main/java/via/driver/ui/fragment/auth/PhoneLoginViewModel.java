/*
 * Runs phone-number sign-in. The screen feeds a dial code and a local number, and onSubmit chooses
 * one of three base-class login paths. The dial code and number are kept apart and joined into
 * "<dial> <local>" by getFullPhone, which getPhoneNumber turns dialable for the base flow. A saved
 * phone is restored on construction when the config allows it. Single-shot events carry
 * password-use and navigation signals to the view.
 */
package via.driver.ui.fragment.auth;

import android.app.Application;
import android.util.Patterns;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.res.ResourceIds2;

import app.cityconfig.FeatureFlags;

import app.common.AnalyticsTracker;
import app.common.AuthChallengeError;
import app.common.EventParams;
import app.common.StringHelper;

import app.intents.SystemIntents;

import app.util4.VoidSingleLiveEvent;

import timber.log.Timber;

import via.driver.analytics.event.LoginV3MethodSelectionAllowed;
import via.driver.analytics.event.UsePasswordButtonTapped;
import via.driver.general.AppContext;
import via.driver.general.ViaDriverApp;
import via.driver.network.BaseError;
import via.driver.network.response.config.features.DataTrackingConsentType;

public class PhoneLoginViewModel extends BaseAuthViewModel {
    private final MutableLiveData<String> phone;
    private final MutableLiveData<Boolean> phoneValid;
    private final VoidSingleLiveEvent usePasswordEvent;
    private final VoidSingleLiveEvent navigationEvent;
    private final MutableLiveData<String> dialCodeLabel;
    private final VoidSingleLiveEvent requestCodeEvent;
    private final MutableLiveData<Boolean> loading;
    /**
     * Null until setDialCode runs, and submitting is blocked while it is null.
     */
    private String dialCode;

    PhoneLoginViewModel(Application application, AuthNetworkSource phoneLoginCaller, String source) {
        super(application, phoneLoginCaller, source);
        this.phone = new MutableLiveData<>();
        this.phoneValid = new MutableLiveData<>();
        this.usePasswordEvent = new VoidSingleLiveEvent();
        this.navigationEvent = new VoidSingleLiveEvent();
        this.dialCodeLabel = new MutableLiveData<>();
        this.requestCodeEvent = new VoidSingleLiveEvent();
        this.loading = new MutableLiveData<>();
        this.dialCode = null;
        // Restores the saved phone before any observer attaches, so a view bound later sees the
        // saved values.
        restoreSavedPhone();
    }

    private String getLocalNumber() {
        // Strips once more on read, so a value set through setPhone loses up to two leading zeros
        // in total: "00123" is stored as "0123" and read as "123".
        return stripLeadingZero(this.phone.getValue());
    }

    private boolean isReadyToSubmit() {
        // A null validity flag counts as not valid.
        return this.dialCode != null && (this.phoneValid.getValue() != null ? this.phoneValid.getValue().booleanValue() : false);
    }

    private boolean restoreSavedPhone() {
        // Needs both the config flag and a non-empty saved number.
        if (ViaDriverApp.getConfigStore().getConfig().features.login.getSaveLastUsedLoginPhone() && !StringHelper.isEmptyText(AppContext.getConfigAdapter().getSavedPhoneNumber())) {
            setPhoneWithDialCode(AppContext.getConfigAdapter().getSavedPhoneNumber());
            return true;
        }
        return false;
    }

    // Phone login signs in with a fixed password.
    @Override
    protected String getPassword() {
        return "PASSWORD_PLACEHOLDER";
    }

    @Override
    protected String getPhoneNumber() {
        return StringHelper.toDialablePhone(getFullPhone());
    }

    @Override
    protected void onDrmIdReceived(String drmId) {
        // The received id is used as the username for the sign-in.
        loginWithUsername(drmId);
    }

    public VoidSingleLiveEvent getRequestCodeEvent() {
        return this.requestCodeEvent;
    }

    public VoidSingleLiveEvent getNavigationEvent() {
        return this.navigationEvent;
    }

    public String digitsOnly(String text) {
        // For example, "+1 (555) 010" becomes "1555010".
        return text.replaceAll("\\D+", "");
    }

    String getFullPhone() {
        // For example, dial code "+44" with "07700900" passed through setPhone gives "+44
        // 7700900".
        return String.format("%s%s%s", this.dialCode, " ", getLocalNumber());
    }

    public LiveData<Boolean> getLoading() {
        return this.loading;
    }

    public void confirmNavigation() {
        this.navigationEvent.postNullValue();
    }

    void trackError(BaseError error) {
        trackEvent(ResourceIds2.eventPhoneLoginError, new EventParams.ParamsBuilder().putResource(ResourceIds2.paramErrorType, error.getErrorType().toString()).putResource(ResourceIds2.paramExceptionType, error.getExceptionType()).putResource(ResourceIds2.paramPhone, getFullPhone()).putResource(ResourceIds2.paramConsentType, DataTrackingConsentType.ANALYTICS.toString()));
    }

    private void trackLoginRequest() {
        // The phone is only sent once a dial code and a valid number are present; otherwise "" is
        // sent.
        trackEvent(ResourceIds2.eventPhoneLogin, new EventParams.ParamsBuilder().putResource(ResourceIds2.paramPhone, isReadyToSubmit() ? getFullPhone() : "").putResource(ResourceIds2.paramConsentType, DataTrackingConsentType.ANALYTICS.toString()).putResource(ResourceIds2.paramConsentType, DataTrackingConsentType.ANALYTICS.toString()));
    }

    public void onMethodSelectionAllowed(boolean isTimeout) {
        if (isTimeout) {
            logEvent(new LoginV3MethodSelectionAllowed(this.driverId));
        }
    }

    private String stripLeadingZero(String phoneNumber) {
        // Removes at most one leading "0"; null and other values pass through unchanged.
        return (phoneNumber == null || !phoneNumber.startsWith("0")) ? phoneNumber : phoneNumber.substring(1);
    }

    public void onSubmit() {
        // When handleOfflineState returns true, nothing is tracked or sent.
        if (!handleOfflineState()) {
            trackLoginRequest();
            // The base loading state blocks double submits. It is set true before proceed, so a
            // second tap during the request is ignored. This state is separate from the loading
            // field set by setLoading.
            if (!isReadyToSubmit() || (getLoadingState().getValue() != null && getLoadingState().getValue().booleanValue())) {
                Timber.w("Empty code or phone number or another request is pending");
            } else {
                setLoadingState(true);
                proceed();
            }
        }
    }

    void proceed() {
        // With a saved session, the base requests an id for the phone. Otherwise the feature flag
        // picks a direct phone login, and failing that, MFA starts with the AUTH_TYPE challenge.
        if (hasSavedSession()) {
            requestDrmId(getPhoneNumber());
        } else if (FeatureFlags.isLoginViaOrPhone()) {
            loginWithPhoneNumber();
        } else {
            startMfaWithMethod(AuthChallengeError.ChallengeName.AUTH_TYPE);
        }
    }

    private void openSignUpLink(String url) {
        AnalyticsTracker.getInstance().sendEvent(ResourceIds2.eventSignUp, new EventParams.ParamsBuilder().putResourceValue(ResourceIds2.paramAction, ResourceIds2.actionSignUp).putResource(ResourceIds2.paramConsentType, DataTrackingConsentType.ANALYTICS.toString()));
        SystemIntents.openUrl(getContext(), url);
    }

    public void onSignUpClicked() {
        String url = ViaDriverApp.getConfigStore().getConfig().features.signup.signupLink;
        // An invalid link does nothing and sends no analytics event.
        if (StringHelper.isValidWebUrl(url)) {
            openSignUpLink(url);
        }
    }

    public void onUsePasswordClicked() {
        logEvent(new UsePasswordButtonTapped(this.driverId));
        this.usePasswordEvent.postNullValue();
    }

    public MutableLiveData<Boolean> getPhoneValidField() {
        return this.phoneValid;
    }

    public LiveData<String> getDialCodeLabel() {
        return this.dialCodeLabel;
    }

    public MutableLiveData<String> getPhoneField() {
        return this.phone;
    }

    public VoidSingleLiveEvent getUsePasswordEvent() {
        return this.usePasswordEvent;
    }

    public void setLoading(boolean isLoading) {
        this.loading.setValue(Boolean.valueOf(isLoading));
    }

    void setPhone(String phoneNumber) {
        // Validity is judged on the input as given, before the leading zero is stripped.
        boolean phoneNumberValid = Patterns.PHONE.matcher(phoneNumber).matches();
        this.phoneValid.setValue(Boolean.valueOf(phoneNumberValid));
        this.phone.setValue(stripLeadingZero(phoneNumber));
    }

    // Expects the dial code and the number separated by the first space.
    public void setPhoneWithDialCode(String number) {
        // For example, "+1 2025550123" sets the label and dial code to "+1" and passes
        // "2025550123" to setPhone. Any later spaces stay in the number.
        String[] split = number.split(" ", 2);
        this.dialCodeLabel.setValue(split[0]);
        setDialCode(split[0]);
        setPhone(split[1]);
    }

    public void setDialCode(String dialCode) {
        this.dialCode = dialCode;
    }
}
