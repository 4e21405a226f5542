/*
 * Turns server auth challenges, login-type choices and back or next presses into the next sign-in
 * screen, and publishes it through stepState. The UI then hands that screen back to showStep,
 * which records it as currentStep and sets the input, title, button and toolbar LiveData. Flags
 * taken from challenges (shouldInsertPhoneNumber, shouldEncryptPassword, tempPasswordRequested)
 * and userInputRequired are kept between calls and later steer handleBackNavigation. currentStep
 * changes only in showStep, not when setStep emits, so handleBackNavigation routes from the last
 * screen shown rather than the last one requested.
 */
package via.driver.ui.fragment.auth;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.res.ResourceIds2;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.cityconfig.FeatureFlags;

import json.GsonProvider;

import org.json.JSONArray;
import org.json.JSONException;

import timber.log.Timber;

import via.driver.analytics.event.LoginTypeChosen;
import via.driver.general.AppContext;
import via.driver.general.ViaAndroidViewModel;
import via.driver.general.ViaDriverApp;
import via.driver.network.response.auth.PasswordRules;
import via.driver.network.response.config.features.Login;

import app.common.AnalyticsTracker;
import app.common.AuthChallengeError;
import app.common.AuthChallenge;
import app.common.EventParams;

import app.util4.SingleLiveEvent;
import app.util4.VoidSingleLiveEvent;

public class AuthViewModel extends ViaAndroidViewModel {

    /**
     * Screen last applied by showStep and read by handleBackNavigation; it stays null until the
     * first showStep.
     */
    private AuthScreen currentStep;
    /**
     * Set by a TEMP_PASSWORD challenge and cleared only by logout; while true, going back from
     * CODE_INPUT returns to PHONE_INPUT or CHOOSE_LOGIN_METHOD instead of logging out.
     */
    private boolean tempPasswordRequested;
    /**
     * One-shot event carrying the screen requested by setStep; every routing method ends by
     * writing here.
     */
    private final SingleLiveEvent<AuthScreen> stepState = new SingleLiveEvent<>();
    /**
     * Read from AUTH_TYPE challenge metadata; decides whether passwordless login first asks for a
     * phone number or fires passwordlessEvent.
     */
    private boolean shouldInsertPhoneNumber;
    /**
     * Written by AUTH_TYPE and PASSWORD challenges, with the later challenge overwriting the
     * earlier value; exposed only through getShouldEncryptPassword.
     */
    private boolean shouldEncryptPassword;
    private final MutableLiveData<Boolean> inputEnabled = new MutableLiveData<>();
    private final MutableLiveData<Boolean> buttonVisible = new MutableLiveData<>();
    private final MutableLiveData<Boolean> titleVisible = new MutableLiveData<>();
    private final VoidSingleLiveEvent finishEvent = new VoidSingleLiveEvent();
    private final VoidSingleLiveEvent resetEvent = new VoidSingleLiveEvent();
    private final VoidSingleLiveEvent showPopupEvent = new VoidSingleLiveEvent();
    private final VoidSingleLiveEvent passwordlessEvent = new VoidSingleLiveEvent();
    private final MutableLiveData<LoginScreenUiData> toolbarState = new MutableLiveData<>();
    private final MutableLiveData<Boolean> authPending = new MutableLiveData<>();
    private final VoidSingleLiveEvent navigateEvent = new VoidSingleLiveEvent();
    private final VoidSingleLiveEvent dismissEvent = new VoidSingleLiveEvent();
    private final MutableLiveData<Boolean> forgotPasswordVisible = new MutableLiveData<>();
    private final VoidSingleLiveEvent logoutEvent = new VoidSingleLiveEvent();
    private final SingleLiveEvent<String> snackbarMessage = new SingleLiveEvent<>();
    /**
     * Empty until generateLoginRequestId runs; attached to the login-type analytics event and to
     * error analytics.
     */
    private String loginRequestId = "";
    /**
     * When true, the USER_PASSWORD, BARCODE_SCAN and PHONE_INPUT screens enable input, and going
     * back from them fires dismissEvent instead of finishing.
     */
    private boolean userInputRequired = false;
    /**
     * Three states: null when idle, true after a next click, and null again after clearProgress;
     * nothing here sets it false.
     */
    private final MutableLiveData<Boolean> progressState = new MutableLiveData<>(null);

    public AuthViewModel(Application application) {
        super(application);
    }

    /**
     * Example: "[\"PASSWORD\"]" gives CREATE_PASSWORD and "[\"PASSWORDLESS\"]" goes to
     * routeToPasswordless. Both types, neither type, or a string that parseAuthTypes rejects
     * (empty list) all give CHOOSE_LOGIN_METHOD.
     */
    private void routeByAuthTypes(String validAuthTypes) {
        // TextUtils.isEmpty is true for both null and "", so a missing valid_auth_types key also
        // lands on the method chooser.
        if (TextUtils.isEmpty(validAuthTypes)) {
            setStep(AuthScreen.CHOOSE_LOGIN_METHOD);
            return;
        }
        List<AuthChallenge.AuthFlowType> authFlowTypes = parseAuthTypes(validAuthTypes);
        boolean hasPassword = authFlowTypes.contains(AuthChallenge.AuthFlowType.PASSWORD);
        boolean hasPasswordless = authFlowTypes.contains(AuthChallenge.AuthFlowType.PASSWORDLESS);
        if (hasPassword && !hasPasswordless) {
            setStep(AuthScreen.CREATE_PASSWORD);
        } else if (!hasPassword && hasPasswordless) {
            routeToPasswordless();
        } else {
            setStep(AuthScreen.CHOOSE_LOGIN_METHOD);
        }
    }

    /**
     * Uses setValue, so callers must be on the main thread; it only publishes the request and
     * leaves currentStep untouched.
     */
    private void setStep(AuthScreen authScreen) {
        stepState.setValue(authScreen);
    }

    /**
     * With no phone number to collect, fires passwordlessEvent, which ChooseLoginTypeFragment
     * answers by starting the AUTH_TYPE challenge.
     */
    private void routeToPasswordless() {
        if (shouldInsertPhoneNumber) {
            setStep(AuthScreen.PHONE_INPUT);
        } else {
            passwordlessEvent.postNullValue();
        }
    }

    /**
     * Maps each JSON string to the enum by its exact name. One malformed array or unknown name
     * clears the whole list, so "[\"PASSWORD\",\"X\"]" yields an empty list, not [PASSWORD].
     */
    private List<AuthChallenge.AuthFlowType> parseAuthTypes(String validAuthTypes) {
        List<AuthChallenge.AuthFlowType> authFlowTypes = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(validAuthTypes);
            for (int i = 0; i < array.length(); i++) {
                // optString returns "" for a null element, and valueOf("") throws
                // IllegalArgumentException, which the catch below handles.
                authFlowTypes.add(AuthChallenge.AuthFlowType.valueOf(array.optString(i)));
            }
        } catch (JSONException | IllegalArgumentException e) {
            e.printStackTrace();
            authFlowTypes.clear();
        }
        return authFlowTypes;
    }

    /**
     * Password rules are applied before the switch for every challenge, so the password screens
     * see the current policy. singleIdenticationPhase is true only when called from
     * onAuthChallengeEnterId and picks ENTER_ID_AND_PASSWORD over ENTER_PASSWORD.
     */
    private void handleAuthChallenge(AuthChallengeError error, boolean singleIdenticationPhase) {
        applyPasswordRules(error);
        switch (error.getChallengeName()) {

            case AUTH_TYPE:
                // A missing key gives null, and Boolean.parseBoolean(null) is false; only "true",
                // in any letter case, enables the flag.
                shouldInsertPhoneNumber = Boolean.parseBoolean(error.getChallengeMetadata().get("should_insert_phone_number"));
                shouldEncryptPassword = Boolean.parseBoolean(error.getChallengeMetadata().get("should_encrypt_password"));
                routeByAuthTypes(error.getChallengeMetadata().get("valid_auth_types"));
                break;

            case PROVIDE_AUTH_TYPE:
                authPending.setValue(true);
                break;

            case MFA:
            case PASSWORDLESS:
            case ONE_TIME_PASSWORD:
                goToCodeInput();
                break;

            case PROVIDE_ONE_TIME_PASSWORD:
                setStep(AuthScreen.CODE_INPUT);
                break;

            case PROVIDE_NEW_PASSWORD:
                setStep(AuthScreen.CREATE_PASSWORD);
                break;

            case PASSWORD:
                // With a remembered session, a PASSWORD or TEMP_PASSWORD challenge only marks auth
                // as pending and shows no password screen.
                if (isSessionActive()) {
                    authPending.setValue(true);
                    break;
                }
                shouldEncryptPassword = Boolean.parseBoolean(error.getChallengeMetadata().get("should_encrypt_password"));
                if (singleIdenticationPhase) {
                    setStep(AuthScreen.ENTER_ID_AND_PASSWORD);
                } else {
                    setStep(AuthScreen.ENTER_PASSWORD);
                }
                break;
            case TEMP_PASSWORD:
                if (isSessionActive()) {
                    authPending.setValue(true);
                    break;
                }
                tempPasswordRequested = true;
                setStep(AuthScreen.TEMPORARY_PASSWORD);
                break;
            default:
                break;
        }
    }

    private void setInputEnabled(boolean enabled) {
        inputEnabled.setValue(enabled);
    }

    /**
     * Runs for every shown screen, so the forgot-password link is reset to hidden on each step
     * change.
     */
    private void applyStep(AuthScreen authScreen) {
        currentStep = authScreen;
        hideForgotPassword();
    }

    private void notifyFinished() {
        finishEvent.setValue(null);
    }

    private void setButtonVisible(boolean visible) {
        buttonVisible.setValue(visible);
    }

    private void setTitleVisible(boolean visible) {
        titleVisible.setValue(visible);
    }

    /**
     * Builds a fresh LoginScreenUiData for each screen, publishes it and returns it to showStep.
     * Screens with no case, such as INITIAL, get an object with nothing set. TEMPORARY_PASSWORD
     * and ENTER_BARCODE_MANUALLY leave the help flag at its default.
     */
    private LoginScreenUiData createToolbarState(AuthScreen authScreen) {
        LoginScreenUiData toolbarState = new LoginScreenUiData();
        switch (authScreen) {
            case BARCODE_SCAN:
                toolbarState.setTitle(getString(ResourceIds2.login_title));
                toolbarState.setSubTitle(getString(ResourceIds2.barcode_scan_subtitle));
                // falls through: the title is replaced by the username title
            case USERNAME:
                toolbarState.setTitle(getString(ResourceIds2.enter_credentials_title));
                toolbarState.setHelpVisible(false);
                break;
            case PHONE_INPUT:
                toolbarState.setTitle(getString(ResourceIds2.phone_input_title));
                toolbarState.setSubTitle(getString(ResourceIds2.phone_input_subtitle));
                toolbarState.setHelpVisible(false);
                break;
            case CODE_INPUT:
                toolbarState.setTitle(getString(ResourceIds2.code_input_title));
                toolbarState.setHelpVisible(false);
                break;
            case CHOOSE_LOGIN_METHOD:
                toolbarState.setTitle(getString(ResourceIds2.login_title));
                toolbarState.setSubTitle(getString(ResourceIds2.choose_login_method_subtitle));
                toolbarState.setHelpVisible(false);
                break;
            case CREATE_PASSWORD:
                toolbarState.setTitle(getString(ResourceIds2.create_password_title));
                toolbarState.setHelpVisible(false);
                break;
            case ENTER_ID_AND_PASSWORD:
                toolbarState.setTitle(getString(ResourceIds2.enter_credentials_title));
                toolbarState.setHelpVisible(false);
                break;
            case ENTER_PASSWORD:
                toolbarState.setTitle(getString(ResourceIds2.enter_credentials_title));
                toolbarState.setSubTitle(getString(ResourceIds2.enter_password_subtitle));
                toolbarState.setHelpVisible(false);
                break;
            case SET_PLATE:
                toolbarState.setTitle(getString(ResourceIds2.set_plate_title));
                toolbarState.setSubTitle(getString(ResourceIds2.set_plate_subtitle));
                toolbarState.setHelpVisible(false);
                break;
            case TEMPORARY_PASSWORD:
                toolbarState.setTitle(getString(ResourceIds2.login_title));
                toolbarState.setSubTitle(getString(ResourceIds2.temporary_password_subtitle));
                break;
            case USER_PASSWORD:
                toolbarState.setTitle(getString(ResourceIds2.login_title));
                toolbarState.setSubTitle(getString(ResourceIds2.user_password_subtitle));
                // Help is shown on this screen only when the email login support feature is
                // enabled in the city config.
                toolbarState.setHelpVisible(ViaDriverApp.getConfigStore().getConfig().features.support.emailLoginSupport.enabled);
                break;
            case ENTER_BARCODE_MANUALLY:
                toolbarState.setTitle(getString(ResourceIds2.enter_barcode_title));
                break;
            default:
                break;
        }
        this.toolbarState.setValue(toolbarState);
        return toolbarState;
    }

    /**
     * Arguments map in order to inputEnabled, titleVisible and buttonVisible.
     */
    private void applyStepVisibility(boolean inputVisible, boolean loginVisible, boolean nextVisible) {
        setInputEnabled(inputVisible);
        setTitleVisible(loginVisible);
        setButtonVisible(nextVisible);
    }


    /**
     * goToInitial emits INITIAL before the optional logoutEvent, so observers of the step see the
     * reset first.
     */
    public void logout(boolean sendEvent) {
        Timber.tag("CognitoFlow").d("AuthViewModel logout");
        tempPasswordRequested = false;
        AuthenticationManager.getInstance().logout();
        goToInitial();
        if (sendEvent) {
            logoutEvent.postNullValue();
        }
    }

    void goToEnterBarcodeManually() {
        setStep(AuthScreen.ENTER_BARCODE_MANUALLY);
    }

    public void goToCodeInput() {
        setStep(AuthScreen.CODE_INPUT);
    }

    public void goToInitial() {
        setStep(AuthScreen.INITIAL);
    }

    void goToSetPlate() {
        setStep(AuthScreen.SET_PLATE);
    }

    public void goToUsername() {
        setStep(AuthScreen.USERNAME);
    }

    /**
     * Next reuses the same routing as back; progress stays true until clearProgress is called,
     * which reset does.
     */
    public void onNextClicked() {
        progressState.setValue(true);
        handleBackNavigation();
    }

    /**
     * Switches on currentStep, so it needs at least one earlier showStep; switching on a null enum
     * throws NullPointerException. INITIAL has no case and does nothing. Example from CODE_INPUT,
     * with the phone flag off and tempPasswordRequested true: CHOOSE_LOGIN_METHOD, or PHONE_INPUT
     * when shouldInsertPhoneNumber is set. Without a temp password it logs out to INITIAL.
     */
    public void handleBackNavigation() {
        switch (currentStep) {

            case PHONE_INPUT:
                if (userInputRequired) {
                    dismissEvent.postNullValue();
                } else if (FeatureFlags.isLoginViaOrPhone() || isSessionActive()) {
                    notifyFinished();
                } else {
                    setStep(AuthScreen.CHOOSE_LOGIN_METHOD);
                }
                break;

            case USERNAME:
                if (isPhoneLoginAllowed()) {
                    setStep(AuthScreen.PHONE_INPUT);
                } else if (userInputRequired) {
                    dismissEvent.postNullValue();
                } else {
                    notifyFinished();
                }
                break;

            case CREATE_PASSWORD:
                // The method comes from the city config, not from AuthenticationManager as in
                // routeFromMethod. Any method not listed leaves the step unchanged.
                Login.LoginMethod loginMethod = ViaDriverApp.getConfigStore().getConfig().features.login.getLoginMethod();
                switch (loginMethod) {
                    case USER_INPUT_AND_CHOOSE:
                    case SCAN_AND_CHOOSE:
                    case V3_EMAIL:
                        setStep(AuthScreen.CHOOSE_LOGIN_METHOD);
                        break;
                    case V3_USERNAME:
                    case V3_PHONE:
                        setStep(AuthScreen.USERNAME);
                        break;
                }
                break;

            case CODE_INPUT:
                if (FeatureFlags.isLoginViaOrPhone()) {
                    setStep(AuthScreen.PHONE_INPUT);
                } else if (tempPasswordRequested) {
                    if (shouldInsertPhoneNumber) {
                        setStep(AuthScreen.PHONE_INPUT);
                    } else {
                        setStep(AuthScreen.CHOOSE_LOGIN_METHOD);
                    }
                } else {
                    logout(true);
                }
                break;

            case USER_PASSWORD:
            case BARCODE_SCAN:
                if (userInputRequired) {
                    dismissEvent.postNullValue();
                } else {
                    notifyFinished();
                }
                break;

            case SET_PLATE:
            case ENTER_PASSWORD:
            case ENTER_ID_AND_PASSWORD:
            case CHOOSE_LOGIN_METHOD:
            case TEMPORARY_PASSWORD:
            case ENTER_BARCODE_MANUALLY:
                logout(true);
                break;
        }
    }

    /**
     * The auth state's reset, on a fresh start of the sign-in screen and each time its initial screen starts: the
     * pending and progress state of an earlier attempt are cleared and the login method's first screen follows. The
     * session itself is reset by onRetry only.
     */
    public void reset() {
        clearAuthPending();
        clearProgress();
        routeFromMethod();
    }

    /**
     * Unlike reset, it resets the app session and keeps the pending and progress values.
     */
    public void onRetry() {
        AppContext.getApp().resetSession();
        routeFromMethod();
    }

    void onAuthChallenge(AuthChallengeError error) {
        handleAuthChallenge(error, false);
    }

    public void onAuthChallengeEnterId(AuthChallengeError error) {
        handleAuthChallenge(error, true);
    }

    /**
     * The only place currentStep is set. inputVisible starts false, so INITIAL shows the title and
     * button but disables input.
     */
    void showStep(AuthScreen authScreen) {
        applyStep(authScreen);
        boolean inputVisible = false;
        switch (authScreen) {
            case INITIAL:
                applyStepVisibility(inputVisible, true, true);
                break;
            case USER_PASSWORD:
                applyStepVisibility(userInputRequired, !userInputRequired, true);
                break;
            case BARCODE_SCAN:
                applyStepVisibility(userInputRequired, !userInputRequired, true);
                break;
            case CHOOSE_LOGIN_METHOD:
            case CODE_INPUT:
            case ENTER_BARCODE_MANUALLY:
                applyStepVisibility(true, false, true);
                break;
            case CREATE_PASSWORD:
                applyStepVisibility(true, false, true);
                break;
            case ENTER_PASSWORD:
            case ENTER_ID_AND_PASSWORD:
                applyStepVisibility(true, false, true);
                break;
            case TEMPORARY_PASSWORD:
                applyStepVisibility(true, false, true);
                break;
            case PHONE_INPUT:
                // && binds tighter than ||. Example: userInputRequired false, phone flag off and
                // no remembered session gives true, so input is enabled and the title hidden. A
                // remembered session gives false.
                inputVisible = (userInputRequired || !FeatureFlags.isLoginViaOrPhone() && !isSessionActive());
                applyStepVisibility(inputVisible, !inputVisible, true);
                break;
            case USERNAME:
                inputVisible = (userInputRequired || isPhoneLoginAllowed());
                applyStepVisibility(inputVisible, !inputVisible, true);
                break;
            case SET_PLATE:
                // SET_PLATE is the only screen that hides the next button.
                applyStepVisibility(true, false, false);
                break;
            default:
                applyStepVisibility(userInputRequired, !userInputRequired, true);
        }
        LoginScreenUiData toolbarState = createToolbarState(authScreen);
        // A toolbar with a display title also sends that title to be read out to accessibility services.
        if (toolbarState.hasDisplayTitle()) {
            snackbarMessage.postValue(toolbarState.getDisplayTitle());
        }
    }

    /**
     * Maps the manager's login method to a first screen. V3_USERNAME opens PHONE_INPUT only when
     * isPhoneLoginAllowed, which needs the config method to be V3_PHONE with method selection
     * allowed. Unlisted methods open USER_PASSWORD.
     */
    void routeFromMethod() {
        AuthenticationManager authManager = AuthenticationManager.getInstance();
        AuthScreen screen;
        switch (authManager.getMethod()) {
            case COGNITO_PHONE:
            case V3_PHONE:
                screen = AuthScreen.PHONE_INPUT;
                break;
            case V3_EMAIL:
            case USER_INPUT_AND_CHOOSE:
                screen = AuthScreen.USERNAME;
                break;
            case V3_USERNAME:
                screen = isPhoneLoginAllowed() ? AuthScreen.PHONE_INPUT : AuthScreen.USERNAME;
                break;
            case SCAN_AND_CHOOSE:
                screen = AuthScreen.BARCODE_SCAN;
                break;
            default:
                screen = AuthScreen.USER_PASSWORD;
                break;
        }
        setStep(screen);
    }

    void notifyLoginSuccess() {
        resetEvent.setValue(null);
    }

    /**
     * The analytics event carries the lower-cased enum name and the current request id, which is
     * "" if none was generated. Every type except PASSWORDLESS goes to CREATE_PASSWORD.
     */
    public void onLoginTypeChosen(AuthChallenge.AuthFlowType authType) {
        logEvent(new LoginTypeChosen(loginRequestId, authType.name().toLowerCase()));

        if (authType == AuthChallenge.AuthFlowType.PASSWORDLESS) {
            routeToPasswordless();
        } else {
            setStep(AuthScreen.CREATE_PASSWORD);
        }
    }

    void forceLogout() {
        logout(true);
    }

    public void clearAuthPending() {
        authPending.setValue(false);
    }

    public void goToSetPlateStep() {
        setStep(AuthScreen.SET_PLATE);
    }

    void notifyShowPopup() {
        showPopupEvent.setValue(null);
    }

    public void clearProgress() {
        progressState.setValue(null);
    }

    /**
     * Only read at the next showStep or back press; screens already shown keep their visibility
     * until then.
     */
    public void setUserInputRequired(boolean userInputRequired) {
        this.userInputRequired = userInputRequired;
    }

    /**
     * The same random UUID is stored as the manager's username.
     */
    public void generateLoginRequestId() {
        this.loginRequestId = UUID.randomUUID().toString();
        AuthenticationManager.getInstance().setUsername(this.loginRequestId);
    }

    public VoidSingleLiveEvent getNavigateEvent() {
        return navigateEvent;
    }

    public void hideForgotPassword() {
        forgotPasswordVisible.setValue(false);
    }

    public LiveData<Void> getFinishEvent() {
        return finishEvent;
    }

    public LiveData<Void> getPasswordlessEvent() {
        return passwordlessEvent;
    }

    public boolean getShouldEncryptPassword() {
        return shouldEncryptPassword;
    }

    public MutableLiveData<Boolean> getButtonVisible() {
        return buttonVisible;
    }

    public LiveData<Boolean> getForgotPasswordVisible() {
        return forgotPasswordVisible;
    }

    public MutableLiveData<Boolean> getTitleVisible() {
        return titleVisible;
    }

    /**
     * Mutates the published object in place and republishes it; does nothing before any screen has
     * set a toolbar. Uses setValue, so it must run on the main thread.
     */
    public void updateToolbarSubtitle(String subtitle) {
        LoginScreenUiData current = toolbarState.getValue();
        if (current != null) {
            current.setSubTitle(subtitle);
            toolbarState.setValue(current);
            snackbarMessage.setValue(current.getDisplayTitle());
        }
    }

    public LiveData<Void> getResetEvent() {
        return resetEvent;
    }

    LiveData<AuthScreen> getStepState() {
        return stepState;
    }

    public String getLoginRequestId() {
        return loginRequestId;
    }

    public LiveData<LoginScreenUiData> getToolbarState() {
        return toolbarState;
    }

    public VoidSingleLiveEvent getLogoutEvent() {
        return logoutEvent;
    }

    public VoidSingleLiveEvent getDismissEvent() {
        return dismissEvent;
    }

    public LiveData<Boolean> getProgressState() {
        return progressState;
    }

    public SingleLiveEvent<String> getSnackbarMessage() {
        return snackbarMessage;
    }

    public LiveData<Void> getShowPopupEvent() {
        return showPopupEvent;
    }

    public MutableLiveData<Boolean> getAuthPending() {
        return authPending;
    }

    public LiveData<Boolean> getInputEnabled() {
        return inputEnabled;
    }


    /**
     * password_policy metadata from the server takes precedence over the config policy. If neither
     * exists, or the config policy is disabled, null is stored, replacing rules from an earlier
     * challenge.
     */
    public void applyPasswordRules(AuthChallengeError error) {
        String rulesJson = null;
        if (error.getChallengeMetadata() != null) {
            rulesJson = error.getChallengeMetadata().get("password_policy");
        }
        PasswordRules rules = null;
        if (rulesJson != null) {
            rules = GsonProvider.getGson().fromJson(rulesJson, PasswordRules.class);
        } else {
            Login.PasswordPolicy passwordPolicy = ViaDriverApp.getConfigStore().getConfig().features.login.getPasswordPolicy();
            if (passwordPolicy.getEnabled()) {
                rules = new PasswordRules(
                        passwordPolicy.getMinCharactersRequired(),
                        passwordPolicy.getMinLettersRequired(),
                        passwordPolicy.getMinDigitsRequired(),
                        passwordPolicy.getMinUppercaseRequired(),
                        passwordPolicy.getMinSpecialCharactersRequired(),
                        passwordPolicy.getNoSpacesRequired()
                );
            }
        }
        AuthenticationManager.getInstance().setPasswordRules(rules);
    }

    public boolean isTempPasswordRequested() {
        return tempPasswordRequested;
    }

    /**
     * Reads the remembered flag kept by AuthenticationManager.
     */
    public boolean isSessionActive() {
        return AuthenticationManager.getInstance().isRemembered();
    }

    /**
     * Both config checks must pass; V3_PHONE alone is not enough.
     */
    public boolean isPhoneLoginAllowed() {
        return ViaDriverApp.getConfigStore().getConfig().features.login.getLoginMethod() == Login.LoginMethod.V3_PHONE
                && ViaDriverApp.getConfigStore().getConfig().features.login.getAllowLoginV3MethodSelection();
    }

    /**
     * Shows nothing itself: it sends an analytics event keyed by errorKeyId, adding loginRequestId
     * to the caller's params.
     */
    public void showErrorMessage(int errorKeyId, EventParams.ParamsBuilder clientParams) {
        AnalyticsTracker.getInstance().sendEvent(errorKeyId, clientParams.putResource(ResourceIds2.login_request_id_key, loginRequestId));
    }
}
