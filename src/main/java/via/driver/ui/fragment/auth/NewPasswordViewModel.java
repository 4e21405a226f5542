/*
 * Backs a new-password screen: it checks typed passwords against the manager's rules, builds
 * readable rule messages, gates the submit button and sends the new password as an auth challenge.
 * networkState forwards repository responses; password and confirmPassword are added to it only as
 * triggers for rule and error refreshes. canSubmit is recomputed from validity, visibility and the
 * confirm text. MediatorLiveData listens to its sources only while it has an active observer, so
 * these refreshes run only while networkState is observed.
 */
package via.driver.ui.fragment.auth;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import app.common.AnalyticsTracker;
import app.common.AuthChallenge;
import app.common.AuthChallengeError;
import app.common.RsaEncryptor;
import app.res.ResourceIds2;
import app.sheets.Transition;
import app.util.StringExtKt;
import app.util4.VoidSingleLiveEvent;

import java.util.List;

import timber.log.Timber;

import via.driver.analytics.event.SubmitNewPasswordTapped;
import via.driver.general.ViaAndroidViewModel;
import via.driver.model.error.ErrorType;
import via.driver.network.CognitoNetworkCallState;
import via.driver.network.response.auth.InvalidRule;
import via.driver.network.response.auth.PasswordRules;
import via.driver.network.response.auth.PasswordRulesUiData;
import via.driver.network.via.ViaError;

public class NewPasswordViewModel extends ViaAndroidViewModel {

    private final MutableLiveData<String> password = new MutableLiveData<>();
    private final MutableLiveData<String> confirmPassword = new MutableLiveData<>();
    private final MediatorLiveData<CognitoNetworkCallState> networkState = new MediatorLiveData<>();
    private final MutableLiveData<PasswordRulesUiData> passwordRulesState = new MutableLiveData<>();
    private final MutableLiveData<PasswordRulesUiData> confirmRulesState = new MutableLiveData<>();
    private final MutableLiveData<Boolean> passwordVisible = new MutableLiveData<>();
    /**
     * Filled only by showPasswordRules and cleared by refreshPasswordRules or by a valid
     * onPasswordUpdated(true); passwordRulesState holds the list recomputed on each change.
     */
    private final MutableLiveData<PasswordRulesUiData> newPasswordRules = new MutableLiveData<>();
    private final MutableLiveData<PasswordRulesUiData> passwordErrors = new MutableLiveData<>();
    private final MutableLiveData<Boolean> passwordValid = new MutableLiveData<>();
    private final VoidSingleLiveEvent backEvents = new VoidSingleLiveEvent();
    private final MutableLiveData<Transition> passwordStrength = new MutableLiveData<>();
    private final MediatorLiveData<Boolean> canSubmit = new MediatorLiveData<>();
    private final PasswordRequestSender repository;
    private final String screenSource;
    private final boolean encryptPassword;
    /**
     * The last password text handled by onPasswordChanged, used to skip repeated notifications of
     * the same value.
     */
    private String previousPassword = "";

    NewPasswordViewModel(Application application, PasswordRequestSender repository, boolean encryptPassword, String screenSource) {
        super(application);
        this.repository = repository;
        this.screenSource = screenSource;
        this.encryptPassword = encryptPassword;
        networkState.addSource(repository.getResponse(), this::onNetworkStateChanged);
        networkState.addSource(password, this::onPasswordChanged);
        networkState.addSource(confirmPassword, this::onConfirmChanged);

        // Seeds an empty password so the rules path runs once as soon as networkState is observed.
        password.setValue("");
        canSubmit.addSource(passwordValid, this::onPasswordValidChanged);
        canSubmit.addSource(passwordVisible, this::onPasswordVisibilityChanged);
        canSubmit.addSource(confirmPassword, this::onConfirmTextChanged);
    }

    /**
     * Quantity rules pass the required number both as the plural count and as the format argument,
     * so 8 picks the plural form and fills in 8. General rules use a plain string, and any other
     * rule type yields an empty string with no separator.
     */
    private String appendRuleMessage(InvalidRule rule, String separator) {
        StringBuilder message = new StringBuilder();
        if (rule instanceof InvalidRule.QuantityRule) {
            InvalidRule.QuantityRule qtyRule = (InvalidRule.QuantityRule) rule;
            message.append(separator).append(getQuantityString(qtyRule.getStringRes(), qtyRule.getRequiredNumber(),
                    qtyRule.getRequiredNumber()));
        } else if (rule instanceof InvalidRule.GeneralRule) {
            message.append(separator).append(getString(((InvalidRule.GeneralRule) rule).getStringRes()));
        }
        return message.toString();
    }

    private AuthChallenge buildChangePasswordRequest(String newPassword) {
        AuthChallenge authChallenge = new AuthChallenge(AuthChallengeError.ChallengeName.PROVIDE_NEW_PASSWORD);
        authChallenge.putMetadata("new_password", newPassword);
        return authChallenge;
    }

    /**
     * A null confirm never matches, and neither does a null password, since equals(null) is false.
     */
    private boolean passwordsMatch() {
        String confirm = confirmPassword.getValue();
        return confirm != null && confirm.equals(password.getValue());
    }

    private boolean isSignedIn() {
        return AuthenticationManager.getInstance().isRemembered();
    }

    private void onNetworkStateChanged(CognitoNetworkCallState callState) {
        // Replaces an invalid-new-password error with one that carries the full rules list; any
        // other state, null included, is forwarded unchanged. postValue makes the delivery
        // asynchronous.
        if (callState != null && callState.getNetworkError() != null && callState.getNetworkError().getErrorType() == ErrorType.CognitoInvalidNewPassword) {
            networkState.postValue(new CognitoNetworkCallState(false, false, new ViaError(ErrorType.CognitoInvalidNewPassword, buildResetMessage())));
        } else {
            networkState.postValue(callState);
        }
    }

    private void onPasswordChanged(String newPassword) {
        // Runs on the first pass and whenever the text differs from the last handled value; for
        // example "" runs, then "ab" runs, and a repeated "ab" is skipped.
        if (previousPassword.equals("") || (!previousPassword.equals(password.getValue()))) {
            previousPassword = password.getValue();
            refreshPasswordRules();
            // Rules are refreshed first, so by the time onPasswordUpdated reads validity,
            // validatePasswordRules has already been called on the current text.
            onPasswordUpdated(false);
            refreshRulesVisibility();
        }
    }

    private void onConfirmChanged(String text) {
        clearErrorIfMatching();
    }

    private void onPasswordValidChanged(Boolean aBoolean) {
        updateSubmitState();
    }

    private void onPasswordVisibilityChanged(Boolean aBoolean) {
        updateSubmitState();
    }

    private void onConfirmTextChanged(String s) {
        updateSubmitState();
    }

    /**
     * Moves the current rule text into newPasswordRules and empties the live rules field.
     */
    private void showPasswordRules() {
        String rules = buildRulesMessage();
        newPasswordRules.setValue(new PasswordRulesUiData(rules));
        passwordRulesState.setValue(new PasswordRulesUiData(null));
    }

    /**
     * The live field always gets the new text; newPasswordRules is cleared only once no rule
     * fails.
     */
    private void refreshPasswordRules() {
        String rules = buildRulesMessage();
        passwordRulesState.setValue(new PasswordRulesUiData(rules));
        if (rules.isEmpty()) {
            newPasswordRules.setValue(new PasswordRulesUiData(null));
        }
    }

    private void updateSubmitState() {
        // True only when the password is valid, visibility is not true (null counts as hidden) and
        // the confirm text is non-empty.
        canSubmit.setValue(
                passwordValid.getValue() != null &&
                        passwordValid.getValue() &&
                        (passwordVisible.getValue() == null || !(passwordVisible.getValue() != null && passwordVisible.getValue())) &&
                        confirmPassword.getValue() != null &&
                        !confirmPassword.getValue().isEmpty()
        );
    }

    private void clearPasswordErrors() {
        passwordErrors.setValue(new PasswordRulesUiData(null));
    }

    private void clearErrorIfMatching() {
        if (passwordsMatch()) {
            clearPasswordErrors();
        }
    }

    private AuthChallenge buildPasswordRequest(String newPassword) {
        AuthChallenge authChallenge = new AuthChallenge(AuthChallengeError.ChallengeName.AUTH_TYPE);
        authChallenge.putMetadata("auth_type", AuthChallenge.AuthFlowType.PASSWORD.name());
        // Only this request encrypts the password, and only when encryptPassword is set; the
        // signed-in change request sends it as typed.
        authChallenge.putMetadata("new_password", encryptPassword ? RsaEncryptor.Companion.encrypt(newPassword)
                : newPassword);
        return authChallenge;
    }

    private String buildRulesMessage() {
        // Example with three failing rules A, B and C: the separators give " A, B <conjunction>
        // C", and the prefix is inserted once, just before the first quantity rule. The result is
        // trimmed and its first letter capitalized, and no failing rules give an empty string.
        PasswordRules passwordRules = AuthenticationManager.getInstance().validatePasswordRules(password.getValue());
        StringBuilder message = new StringBuilder();
        List<InvalidRule> invalidRules = passwordRules.getInvalidRulesStringRes();
        int invalidRulesSize = invalidRules.size();
        boolean generalRulesAdded = false;
        for (int i = 0; i < invalidRulesSize; i++) {
            InvalidRule rule = invalidRules.get(i);
            if (rule instanceof InvalidRule.QuantityRule && !generalRulesAdded) {
                message.append(getString(ResourceIds2.passwordRulesPrefix));
                generalRulesAdded = true;
            }
            message.append(appendRuleMessage(rule, getSeparator(i, invalidRulesSize)));
        }
        String messageString = message.toString();
        messageString = messageString.trim();
        return StringExtKt.capitalizeFirst(messageString);
    }

    private String buildResetMessage() {
        // Validating an empty password lists the rules an empty value fails, and each one is added
        // as its own bulleted paragraph after the invalid-password message.
        PasswordRules passwordRules = AuthenticationManager.getInstance().validatePasswordRules("");
        StringBuilder message = new StringBuilder(getString(ResourceIds2.invalidNewPasswordMessage));
        List<InvalidRule> invalidRulesStringRes = passwordRules.getInvalidRulesStringRes();
        int invalidRulesLength = invalidRulesStringRes.size();
        for (int i = 0; i < invalidRulesLength; i++) {
            InvalidRule rule = invalidRulesStringRes.get(i);
            message.append(appendRuleMessage(rule, "\n\n\u2022 "));
        }
        return message.toString();
    }

    private String getSeparator(int index, int listSize) {
        String separator;
        // A single rule or the first one gets a space, the last gets the localized conjunction and
        // the rest get a comma; for size 2 that is " " and then the conjunction.
        if (listSize == 1 || index == 0) {
            separator = " ";
        } else if (index == listSize - 1) {
            separator = " " + getString(ResourceIds2.listConjunction) + " ";
        } else {
            separator = ", ";
        }
        return separator;
    }

    public LiveData<Transition> getPasswordStrength() {
        return passwordStrength;
    }

    boolean isPasswordValid() {
        // Takes no argument, so it reports the manager's current state instead of checking a given
        // text.
        return AuthenticationManager.getInstance().isPasswordValid();
    }

    public void onSubmitTapped() {
        // A null canSubmit counts as not allowed.
        if (canSubmit.getValue() != null && canSubmit.getValue()) {
            AnalyticsTracker.getInstance().dispatchEvent(new SubmitNewPasswordTapped(screenSource));
            validateBeforeSubmit();
            // validateBeforeSubmit has already published the mismatch error, so this only stops
            // the request.
            if (!passwordsMatch()) {
                Timber.w("Create password - invalid passwords");
                return;
            }

            String newPassword = getPassword().getValue();
            // A remembered session sends a PROVIDE_NEW_PASSWORD challenge; otherwise an AUTH_TYPE
            // challenge with the PASSWORD flow is sent.
            AuthChallenge response = isSignedIn() ? buildChangePasswordRequest(newPassword) : buildPasswordRequest(newPassword);
            repository.sendRequest(response);
        }
    }

    public void onBackTapped() {
        backEvents.setNullValue();
    }

    void showNetworkErrorOnly() {
        // Posts a three-flag state straight to networkState without going through the repository.
        networkState.postValue(new CognitoNetworkCallState(false, false, true));
    }

    public void setPasswordVisible(boolean visible) {
        passwordVisible.setValue(visible);
    }

    public void setPasswordStrength(int opacity, int color, boolean animate) {
        passwordStrength.setValue(new Transition(opacity, color, animate));
    }

    public void validateBeforeSubmit() {
        if (!passwordsMatch()) {
            passwordErrors.setValue(new PasswordRulesUiData(getString(ResourceIds2.passwordsDoNotMatch)));
        } else {
            clearPasswordErrors();
        }
    }

    public void onPasswordUpdated(boolean shouldShowRules) {
        // Null or empty text returns early and leaves passwordValid at its previous value.
        if (password.getValue() == null || password.getValue().isEmpty()) {
            return;
        }
        boolean isValid = isPasswordValid();
        // Rules go to newPasswordRules only when asked for; validity is always updated.
        if (shouldShowRules) {
            if (!isValid) {
                showPasswordRules();
            } else {
                newPasswordRules.setValue(new PasswordRulesUiData(null));
            }
        }
        passwordValid.setValue(isValid);
    }

    public void refreshRulesVisibility() {
        // Acts only while rules or errors are visible: it clears the mismatch error and recomputes
        // the live rules.
        if (
                (newPasswordRules.getValue() != null && newPasswordRules.getValue().isVisible()) ||
                        (passwordErrors.getValue() != null && passwordErrors.getValue().isVisible())
        ) {
            clearPasswordErrors();
            refreshPasswordRules();
        }
    }

    public LiveData<PasswordRulesUiData> getPasswordErrors() {
        return passwordErrors;
    }

    public MutableLiveData<String> getConfirmPassword() {
        return confirmPassword;
    }

    public LiveData<PasswordRulesUiData> getConfirmRules() {
        return confirmRulesState;
    }

    LiveData<CognitoNetworkCallState> getNetworkState() {
        return networkState;
    }

    public LiveData<Boolean> getPasswordVisible() {
        return passwordVisible;
    }

    public LiveData<Boolean> getCanSubmit() {
        return canSubmit;
    }

    public LiveData<PasswordRulesUiData> getNewPasswordRules() {
        return newPasswordRules;
    }

    public MutableLiveData<String> getPassword() {
        return password;
    }

    public LiveData<PasswordRulesUiData> getPasswordRules() {
        return passwordRulesState;
    }

    public VoidSingleLiveEvent getBackEvents() {
        return backEvents;
    }
}
