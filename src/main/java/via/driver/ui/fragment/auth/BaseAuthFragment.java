/*
 * Base class for the sign-in screens. In onCreate it gets the AuthViewModel shared by the
 * activity. It then chooses DriverInfoViewModel or LoginViewModel from the config's isV2 flag, and
 * creates a CognitoTimerViewModel only when that login model reports its countdown is enabled.
 * setupViews lets the subclass build its views and then connects the login model, session model
 * and AuthenticationManager's auth result to the handlers for navigation, loading, network state
 * and errors. Errors appear in one tracked error dialog at a time, and session errors use a
 * separate prompt dialog. Subclasses supply the current screen and the pending user and city ids.
 */
package via.driver.ui.fragment.auth;

import authresult.AuthErrorReason;
import authresult.AuthResult;

import app.auth.CognitoTimerViewModel;
import app.auth.DriverInfoViewModel;
import app.common.AnalyticsTracker;
import app.common.EventParams;
import app.common.ViewModelFactoryKt;
import app.intents.SystemIntents;
import app.res.DrawableIds;
import app.res.ResourceIds;
import res.StringIds;
import app.storage.DialogsKt;
import app.storage.KeyboardUtils;
import app.ui.binding.AuthBinding;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import androidx.navigation.Navigation;

import languages.TaskListViewModel;

import timber.log.Timber;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import via.driver.analytics.event.LoginErrorDisplayed;
import via.driver.general.AppContext;
import via.driver.general.ViaDriverApp;
import via.driver.model.error.ErrorType;
import via.driver.network.BaseError;
import via.driver.network.CognitoNetworkCallState;
import via.driver.network.NetworkCallState;
import via.driver.network.response.config.features.DataTrackingConsentType;
import via.driver.v2.BaseFragment;

/**
 * consentModel stays null until a subclass calls initConsentViewModel, so onShowConsent and
 * showConsentSheet depend on that call having been made.
 */
public abstract class BaseAuthFragment<Binding extends ViewDataBinding> extends BaseFragment<Binding>
        implements DialogInterface.OnDismissListener {

    /**
     * Holds the sheet built by showConsentSheet; each new sheet replaces the reference, and
     * dismissLoadingSheet and onDestroy dismiss it.
     */
    protected AlertDialog bottomSheetDialog = null;

    /**
     * Session-error dialog from showRetryDialog; a visible one is dismissed before a new one is
     * built.
     */
    private MaterialDialog promptDialog;
    /**
     * Tracks the one error dialog allowed at a time: both show methods return early while it is
     * showing, and onDismiss sets it back to null because this fragment is the dialog's dismiss
     * listener.
     */
    private MaterialDialog errorDialog;
    /**
     * Concrete type is DriverInfoViewModel or LoginViewModel depending on useV2Auth; it is
     * activity scoped, so every sign-in fragment of the same activity shares it.
     */
    BaseLoginViewModel loginModel;
    AuthViewModel sessionModel;
    protected ForgotPasswordViewModel consentModel;
    /**
     * Null when the login model's countdown is disabled, which isCognitoFlowActive checks for.
     */
    protected CognitoTimerViewModel cognitoModel;
    private TaskListViewModel accountModel;
    private Boolean useV2Auth;

    public BaseAuthFragment() {
        // The flag is read once at construction, so later config changes do not switch an existing
        // fragment between the two login models.
        useV2Auth = ViaDriverApp.getConfigStore().getConfig().isV2;
    }

    /**
     * Fallback positive callback used by showErrorDialogWithButtons when no listener is given; the
     * button only closes the dialog.
     */
    private static void closeDialogOnPositive(MaterialDialog dialog, DialogAction button) {
        dialog.dismiss();
    }

    /**
     * Fallback negative callback, used the same way for the second button.
     */
    private static void closeDialogOnNegative(MaterialDialog dialog, DialogAction button) {
        dialog.dismiss();

    }

    /**
     * Settings button handler of showTwoButtonError: runs the caller's listener, then opens the
     * system wireless settings.
     */
    private void runListenerAndTrack(MaterialDialog.SingleButtonCallback listener, MaterialDialog dialog, DialogAction button) {
        listener.onClick(dialog, button);
        SystemIntents.openWirelessSettings(getContext());
    }

    /**
     * Retry button of showErrorWithRetry; it hands control back to the login model through
     * onLoginComplete.
     */
    private void retryLoginOnDialog(MaterialDialog dialog, DialogAction button) {
        loginModel.onLoginComplete();
    }
    
    /**
     * Positive button of the session-error dialog: calls emitAuthResultSuccess before closing the
     * dialog.
     */
    private static void dismissAndReset(MaterialDialog dialog, DialogAction button) {
        AuthenticationManager.getInstance().emitAuthResultSuccess();
        dialog.dismiss();
    }

    /**
     * Runs the two callbacks in order, first then second; showTwoButtonError passes its second
     * listener as first here.
     */
    private static void invokeBothListeners(MaterialDialog.SingleButtonCallback first, MaterialDialog.SingleButtonCallback second, MaterialDialog dialog, DialogAction button) {
        first.onClick(dialog, button);
        second.onClick(dialog, button);
    }

    /**
     * Factory body for the v2 path; it runs only when the activity has no DriverInfoViewModel
     * stored yet.
     */
    private static ViewModel createAuthViewModelFactory(Application app) {
        return new DriverInfoViewModel(app, new AuthNetworkSource());
    }

    /**
     * Factory body for the legacy path, building a LoginViewModel with a new AuthNetworkSource.
     */
    private static ViewModel createLegacyAuthViewModelFactory(Application app) {
        return new LoginViewModel(app, new AuthNetworkSource());
    }

    /**
     * Called first in setupViews, before any observer is attached, so subclass views exist when
     * observed values arrive.
     */
    protected abstract void setupFragmentComponents();

    /**
     * Empty hook that subclasses can override; it is reached from the failure dialog of
     * onEnterPasswordResponse through onPasswordResetRequested.
     */
    void onCodeRequestSent() {
    }

    public void onEnterPasswordResponse(CognitoNetworkCallState networkCallState) {
        // A HANDLED state is skipped entirely, so a value that was already processed neither
        // changes canSubmit nor shows a dialog again.
        if (networkCallState.getState() == NetworkCallState.State.HANDLED) {
            return;
        }
        // Every other state updates canSubmit first, so the flag changes before the SUCCESS or
        // FAILURE action runs.
        updatePendingState(networkCallState);
        Timber.d("onEnterPasswordAuthenticationResponse with state: %s", networkCallState.getState());
        // SUCCESS starts the countdown and FAILURE shows the error message with a button leading
        // to onCodeRequestSent; any other state only updates canSubmit.
        switch (networkCallState.getState()) {
            case SUCCESS:
                onPasswordVerified();
                break;
            case FAILURE:
                BaseError error = networkCallState.getNetworkError();
                showSimpleError(error.getMessage(), (dialog, button) -> onPasswordResetRequested(dialog, button));
                break;
        }
    }

    /**
     * canSubmit is true only while the call is PENDING. For example, PENDING gives
     * setCanSubmit(true), while SUCCESS or FAILURE gives setCanSubmit(false).
     */
    protected void updatePendingState(NetworkCallState networkCallState) {
        boolean isFormValid = false;
        if (networkCallState.getState() == NetworkCallState.State.PENDING) {
            isFormValid = true;
        }
        loginModel.setCanSubmit(isFormValid);
    }

    /**
     * Reads the session model's login request id, so sessionModel must be assigned first; onCreate
     * sets it before initCognitoViewModel.
     */
    private ViewModel createCognitoViewModelFactory() {
        return new CognitoTimerViewModel(sessionModel.getLoginRequestId());
    }

    /**
     * Also needs sessionModel for the login request id; called from initConsentViewModel's
     * factory.
     */
    private ViewModel createConsentViewModelFactory() {
        return new ForgotPasswordViewModel(sessionModel.getLoginRequestId());
    }

    /**
     * A null value is ignored. true shows the consent sheet, and false dismisses it and clears the
     * forgot-password request on the consent model.
     */
    private void onShowConsent(Boolean value) {
        if (value != null) {
            if (value) {
                showConsentSheet();
            } else {
                dismissLoadingSheet();
                consentModel.clearForgotPassword();
            }
        }
    }

    /**
     * The consent model's navigate event sends the session back to its initial step.
     */
    private void onChangePassword(Void result) {
        sessionModel.goToInitial();
    }

    private void onConsentResult(Void result) {
        dismissLoadingSheet();
    }

    private void onRefreshAccountState(Void result) {
        refreshAccountState();
    }

    private void onRetryLogin(Void result) {
        restartLoginFlow();
    }

    /**
     * Each cognito navigation event becomes a failed AuthResult with reason COGNITO_TOKEN_REFRESH
     * and type CognitoAuthError, so it takes the same path as errors from AuthenticationManager.
     */
    private void onTokenRefreshError(Void result) {
        handleAuthError(new AuthResult(AuthErrorReason.COGNITO_TOKEN_REFRESH, ErrorType.CognitoAuthError, true, true));
    }

    private void handleAuthError(AuthResult error) {
        // Results with isSuccess true are ignored. A failure logs its data event and clears the
        // login model's processing flag before a branch is chosen.
        if (!error.isSuccess()) {
            AuthenticationManager.getInstance().emitAuthResultSuccess();
            Timber.tag("CognitoFlow").d("AuthActivity received authentication error");
            AnalyticsTracker.getInstance().logDataEvent(error.getDataEvent());
            loginModel.setProcessing(false);

            // A van mismatch clears the stored van info and moves the session to the plate step
            // without showing any dialog.
            if (error.getErrorType() == ErrorType.VanMismatchError) {
                Timber.tag("CognitoFlow").d("AuthActivity VanMismatchError");
                AppContext.getConfigAdapter().clearVanInfo();
                sessionModel.goToSetPlateStep();
            } else {
                MaterialDialog.SingleButtonCallback onRetry = (dialog, button) -> onRetryAfterError(dialog, button);
                // Non-cognito errors, and cognito errors while the timer model reports an expired
                // session, log out and show the session-error dialog. For example, a
                // CognitoAuthError with cognitoModel null makes isCognitoFlowActive false, so the
                // else branch shows an error dialog with the error type, and its button runs
                // onRetryAfterError.
                if (error.getErrorType() != ErrorType.CognitoAuthError || isCognitoFlowActive()) {
                    sessionModel.logout(true);
                    showRetryDialog();
                } else {
                    showErrorDialog(AppContext.getResources().getString(StringIds.errorWithType, error.getErrorType()), StringIds.defaultPositiveButton, onRetry);
                }
            }
        }
    }

    /**
     * Button handler of the cognito error dialog: calls emitAuthResultSuccess and then logs the
     * session out.
     */
    private void onRetryAfterError(MaterialDialog dialog, DialogAction button) {
        AuthenticationManager.getInstance().emitAuthResultSuccess();
        sessionModel.logout(true);
    }

    /**
     * False whenever the countdown is disabled, because cognitoModel is then null.
     */
    private boolean isCognitoFlowActive() {
        return cognitoModel != null && cognitoModel.isSessionExpired();
    }

    /**
     * Used by onStart, by onLoginNavigationChanged to tell whether a step change is for another
     * screen, and in the logged error event.
     */
    protected abstract AuthScreen getCurrentNavigationState();

    /**
     * Handles the login model's retry event: selects the pending user's screen on the account
     * model when one exists, and notifies the session to show its popup in either case.
     */
    private void refreshAccountState() {
        Integer screenId = getPendingUserId();
        if (screenId != null) {
            accountModel.selectScreen(screenId);
        }
        sessionModel.notifyShowPopup();
    }

    /**
     * May return null; refreshAccountState and onResume then skip their use of it.
     */
    protected abstract Integer getPendingUserId();

    /**
     * May return null; logSupportRequest then sends -1 as the city id.
     */
    protected abstract Integer getPendingCityId();

    private ViewModel createSessionViewModelFactory() {
        return new AuthViewModel(getActivity().getApplication());
    }

    private void onPasswordResetRequested(MaterialDialog dialog, DialogAction button) {
        onCodeRequestSent();
    }

    void logSupportRequest() {
        // The city id becomes -1 when the subclass has none, and the consent type is always the
        // ANALYTICS constant's string form.
        EventParams.ParamsBuilder paramsBuilder = new EventParams.ParamsBuilder().
                putResourceValue(StringIds.paramCityId, getPendingCityId() != null ? getPendingCityId() : -1).
                putResource(StringIds.paramConsentType, DataTrackingConsentType.ANALYTICS.toString());
        sessionModel.showErrorMessage(StringIds.eventSupportRequest, paramsBuilder);
        // The support email carries the subclass's extra info, which is null unless
        // getSupportExtraInfo is overridden.
        SystemIntents.sendSupportEmail(getContext(), getSupportExtraInfo());
    }

    protected void showConsentSheet() {
        // A visible sheet is dismissed first so that only one consent sheet is on screen.
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            bottomSheetDialog.dismiss();
        }
        AuthBinding binding = AuthBinding.inflate(getLayoutInflater());
        // The layout is bound to consentModel with this fragment as lifecycle owner, so
        // initConsentViewModel must have run.
        binding.setViewModel(consentModel);
        binding.setLifecycleOwner(this);
        bottomSheetDialog = DialogsKt.createCustomViewDialog(requireActivity(), binding.getRoot(), DrawableIds.dialogBackground);
    }

    /**
     * Subclasses override this to add text to the support email; here it returns null.
     */
    protected String getSupportExtraInfo() {
        return null;
    }

    void showCodeError(BaseError error, MaterialDialog.SingleButtonCallback dismissListener) {
        // The message is built from the error's exception type, not from its message text.
        String errorMessage = getString(StringIds.errorWithType, error.getExceptionType());
        // With email login support enabled, a second button runs dismissListener and then opens a
        // support email with the exception type; otherwise a single-button dialog is shown.
        if (ViaDriverApp.getConfigStore().getConfig().features.support.emailLoginSupport.enabled) {
            showErrorDialogWithButtons(errorMessage, StringIds.defaultPositiveButton, dismissListener, StringIds.contactSupportButton,
                    (dialog, button) -> {
                        handleContactSupportClick(dismissListener, error, dialog, button);
                    });
        } else {
            showSimpleError(errorMessage, dismissListener);
        }
        // The error event is reported even when the dialog was not shown because another error
        // dialog was still visible.
        reportErrorEvent(error);
    }


    void showErrorDialog(String message, int buttonText, MaterialDialog.SingleButtonCallback dismissListener) {
        // While an error dialog is showing, a new message is dropped and no LoginErrorDisplayed
        // event is logged.
        if (errorDialog != null && errorDialog.isShowing()) {
            Timber.d("displayError called while dialog is already shown.");
            return;
        }
        MaterialDialog.Builder builder = createErrorDialogBuilder(message);
        // The button is added only when a listener is given, and a buttonText of 0 means the
        // default positive text; showSimpleError passes 0, so its button shows the default label.
        if (dismissListener != null) {
            builder.positiveText(buttonText == 0 ? StringIds.defaultPositiveButton : buttonText)
                    .onPositive(dismissListener);
        }
        errorDialog = builder.show();

        // Logged only for dialogs that were actually shown, with the flow name, the current
        // screen's name and the message.
        sessionModel.logEvent(new LoginErrorDisplayed(getCurrentFlowName(), getCurrentNavigationState().name(), message));
    }



    /**
     * The flow name reported in events is the session's login request id.
     */
    protected String getCurrentFlowName() {
        return sessionModel.getLoginRequestId();
    }

    /**
     * Not cancelable, so only the buttons close it, and its dismiss listener is this fragment so
     * onDismiss can clear errorDialog.
     */
    private MaterialDialog.Builder createErrorDialogBuilder(String message) {
        return new MaterialDialog.Builder(getContext())
                .content(message)
                .cancelable(false)
                .dismissListener(this);
    }

    void showErrorDialogWithButtons(String message, int positiveButtonText, MaterialDialog.SingleButtonCallback positiveListener,
                                          int negativeButtonText, MaterialDialog.SingleButtonCallback negativeListener) {

        // Same single-dialog rule as showErrorDialog, but this path logs no LoginErrorDisplayed
        // event.
        if (errorDialog != null && errorDialog.isShowing()) {
            Timber.d("displayError called while dialog is already shown.");
            return;
        }

        MaterialDialog.Builder builder = createErrorDialogBuilder(message);
        // A positive button is always added, with the default text when 0 is passed and a plain
        // close callback when the listener is null.
        builder.positiveText(positiveButtonText == 0 ? StringIds.defaultPositiveButton : positiveButtonText)
                .onPositive(positiveListener != null ? positiveListener : BaseAuthFragment::closeDialogOnPositive);
        // The negative button is added when either its text or its listener is given. For example,
        // showErrorWithRetry passes defaultNegativeButton and null, so that button only closes the
        // dialog.
        if (negativeButtonText != 0 || negativeListener != null) {
            builder.negativeText(negativeButtonText == 0 ? StringIds.defaultNegativeButton : negativeButtonText)
                    .onNegative(negativeListener != null ? negativeListener : BaseAuthFragment::closeDialogOnNegative);
        }
        errorDialog = builder.show();
    }

    /**
     * The title is shown as the dialog's content, with the default button text.
     */
    void showSimpleError(final String title, final MaterialDialog.SingleButtonCallback dismissListener) {
        showErrorDialog(title, 0, dismissListener);
    }

    void showTwoButtonError(BaseError error, MaterialDialog.SingleButtonCallback firstListener, MaterialDialog.SingleButtonCallback secondListener) {
        // Retry runs secondListener and then firstListener; Settings runs secondListener and then
        // opens the wireless settings.
        showErrorDialogWithButtons(getString(StringIds.connectionErrorMessage), StringIds.retryButton,
                (dialog, button) -> {
                    invokeBothListeners(secondListener, firstListener, dialog, button);
                },
                StringIds.settingsButton, (dialog, button) -> {
                    runListenerAndTrack(secondListener, dialog, button);
                });
        reportErrorEvent(error);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Activity scoped, so sign-in fragments in the same activity share one session model; it
        // must exist before the cognito factory reads its login request id.
        sessionModel = ViewModelProviders.of(requireActivity(),
                ViewModelFactoryKt.viewModelFactory(this::createSessionViewModelFactory)).get(AuthViewModel.class);

        // Must run before initCognitoViewModel, which asks loginModel whether the countdown is
        // enabled.
        initLoginViewModel();
        initCognitoViewModel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // All dialogs are dismissed so they do not outlive the fragment.
        dismissLoadingSheet();
        if (this.promptDialog != null) {
            this.promptDialog.dismiss();
        }
        if (this.errorDialog != null) {
            this.errorDialog.dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Reached when an error dialog closes; clearing the field lets the next error be shown.
        errorDialog = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        Integer userId = getPendingUserId();
        // The user-id event is logged only when the subclass reports a pending user id, paired
        // with the flow name.
        if (userId != null) {
            AnalyticsTracker.getInstance().logEventWithValue(userId, getCurrentFlowName());
        }
    }

    /**
     * Sends the exception type and message under the login-error event through the session model.
     */
    private void reportErrorEvent(BaseError error) {
        EventParams.ParamsBuilder params = new EventParams.ParamsBuilder()
                .putResource(StringIds.paramExceptionType, error.getExceptionType())
                .putResource(StringIds.paramErrorMessage, error.getMessage());
        sessionModel.showErrorMessage(StringIds.eventLoginError, params);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Every start reports this fragment's screen to the session model, including a return from
        // the back stack.
        sessionModel.showStep(getCurrentNavigationState());
    }


    /**
     * Not called in this class; observers use the view lifecycle owner, so subclasses must call it
     * once their view exists.
     */
    protected void initConsentViewModel() {
        consentModel = ViewModelProviders.of(requireActivity(),
                ViewModelFactoryKt.viewModelFactory(this::createConsentViewModelFactory)).get(ForgotPasswordViewModel.class);

        consentModel.getForgotPasswordRequested().observe(getViewLifecycleOwner(), this::onShowConsent);
        consentModel.getNavigateEvent().observe(getViewLifecycleOwner(), this::onChangePassword);
    }

    @Override
    public void setupViews(Bundle savedInstanceState) {
        // Order matters: subclass components first, then the account model with its retry
        // observer, then the main observers. The session's navigate event is observed last and
        // closes the consent sheet.
        setupFragmentComponents();

        initAccountViewModel();

        observeViewModels();

        sessionModel.getNavigateEvent().observe(getViewLifecycleOwner(), this::onConsentResult);
    }

    private void initLoginViewModel() {
        // The Application is captured before the lambda, so the factory does not touch the
        // activity when it runs.
        android.app.Application application = requireActivity().getApplication();
        if (useV2Auth) {
            ViewModelProvider.Factory factory = ViewModelFactoryKt.viewModelFactory(() -> {
                return createAuthViewModelFactory(application);
            });
            loginModel = ViewModelProviders.of(requireActivity(), factory).get(DriverInfoViewModel.class);
        } else {
            ViewModelProvider.Factory factory = ViewModelFactoryKt.viewModelFactory(() -> {
                return createLegacyAuthViewModelFactory(application);
            });
            loginModel = ViewModelProviders.of(requireActivity(), factory).get(LoginViewModel.class);
        }
    }

    private void initCognitoViewModel() {
        // cognitoModel stays null when the countdown is disabled, and code that reads it checks
        // for null first.
        if (loginModel.isCountdownEnabled()) {
            cognitoModel = ViewModelProviders.of(requireActivity(),
                    ViewModelFactoryKt.viewModelFactory(this::createCognitoViewModelFactory)).get(CognitoTimerViewModel.class);
        }
    }

    private void initAccountViewModel() {
        // Uses the default factory, and it is scoped to the activity like the other models.
        accountModel = ViewModelProviders.of(requireActivity()).get(TaskListViewModel.class);
        loginModel.getRetryEvent().observe(getViewLifecycleOwner(), this::onRefreshAccountState);
    }

    private void observeViewModels() {
        // Step changes drive navigation, a finished timer restarts the login flow, network states
        // and loading flags go to their handlers, and cognito navigation and auth results both end
        // in handleAuthError.
        sessionModel.getStepState().observe(getViewLifecycleOwner(), this::onLoginNavigationChanged);
        loginModel.getTimerFinished().observe(getViewLifecycleOwner(), (result) -> onRetryLogin(result));
        loginModel.getNetworkCallState().observe(getViewLifecycleOwner(), this::handleNetworkState);
        loginModel.getLoading().observe(getViewLifecycleOwner(), this::onLoginStateChanged);
        loginModel.getCognitoNavigation().observe(getViewLifecycleOwner(), (value) -> onTokenRefreshError(value));
        AuthenticationManager.getInstance().getAuthResult().observe(getViewLifecycleOwner(), this::handleAuthError);
    }

    private void onPasswordVerified() {
        loginModel.startCountdown();
    }

    private void restartLoginFlow() {
        loginModel.onLoginComplete();
    }

    /**
     * Dismisses without clearing the reference; used by onDestroy, a false consent flag, and the
     * session's navigate event.
     */
    private void dismissLoadingSheet() {
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
        }
    }

    private void showRetryDialog() {
        MaterialDialog.SingleButtonCallback listener = (dialog, button) -> dismissAndReset(dialog, button);
        // A visible session dialog is closed before a new one replaces it in promptDialog.
        if (promptDialog != null && promptDialog.isShowing()) {
            promptDialog.dismiss();
        }
        // Only a positive button is set, with dismissAndReset as its callback; the zeros and null
        // leave out the other button options.
        this.promptDialog = DialogsKt.buildResourceDialog(getActivity(),
                StringIds.sessionErrorTitle, StringIds.sessionErrorMessage, StringIds.defaultPositiveButton, 0, listener,
                0, 0, null);
        this.promptDialog.show();
    }


    private void handleNetworkState(NetworkCallState networkCallState) {
        // HANDLED states are skipped; SUCCESS notifies the session of login success, FAILURE shows
        // a retry dialog, and other states do nothing.
        if (networkCallState.getState() == NetworkCallState.State.HANDLED) {
            return;
        }
        switch (networkCallState.getState()) {
            case SUCCESS:
                sessionModel.notifyLoginSuccess();
                break;
            case FAILURE:
                loginModel.setProcessing(false);
                BaseError error = networkCallState.getNetworkError();
                showErrorWithRetry(error);
                break;
        }
    }

    private void onLoginNavigationChanged(AuthScreen navigationState) {
        Timber.d("onLoginNavigationChange: %s", navigationState.name());

        // The keyboard is hidden on every step change, even when no navigation follows.
        KeyboardUtils.hideKeyboard(requireContext());
        // Navigates only when the new step differs from this fragment's own screen, so re-emitting
        // the current step does not push the same screen again.
        if (navigationState != getCurrentNavigationState()) {
            showMessage(navigationState.getId());
        }
    }

    /**
     * Each sign-in screen gets the sign-in activity's extras as its arguments (a deep link's host
     * and URI among them, which the plate screen reads).
     */
    private void showMessage(int stringId) {
        // The step's id is used as the navigation target in the auth nav host.
        Navigation.findNavController(requireActivity(), ResourceIds.authNavHost).navigate(stringId, requireActivity().getIntent().getExtras());
    }

    private void onLoginStateChanged(Boolean logginState) {
        // true hides the loading indicator and moves the session to the plate step, and false does
        // nothing.
        if (logginState) {
            loginModel.hideLoading();
            sessionModel.goToSetPlate();
        }
    }

    private void handleContactSupportClick(MaterialDialog.SingleButtonCallback dismissListener, BaseError error, MaterialDialog dialog, DialogAction button) {
        // The caller's listener runs first, then a support email opens with an empty string and
        // the error's exception type.
        dismissListener.onClick(dialog, button);
        SystemIntents.sendSupportEmailWithDetails(getContext(), "", error.getExceptionType());
    }

    private void showErrorWithRetry(BaseError error) {
        // Retry hands control back to the login model through onLoginComplete, and the second
        // button uses the default negative text and only closes the dialog.
        loginModel.setProcessing(false);
        showErrorDialogWithButtons(error.getMessage(), StringIds.retryButton,
                this::retryLoginOnDialog, StringIds.defaultNegativeButton,
                null);
    }
}
