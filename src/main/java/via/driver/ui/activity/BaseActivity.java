/*
 * Shared base for the auth screen. It inflates one data-bound layout, gets the subclass's login
 * model through getActivityViewModel, and ties that model to dialogs, snackbars and navigation,
 * together with an AuthViewModel, an optional countdown model, a connectivity banner model, a
 * per-activity session model and a feedback model. onCreate fixes the setup order: the subclass's
 * models come first because almost every later step calls getActivityViewModel(). The countdown
 * model is created only when the login model enables it, so the handlers that can run without it
 * check shiftViewModel for null. Most handlers react to LiveData events by showing a dialog or
 * snackbar, logging out, or launching another screen and finishing. onDestroy records whether a
 * configuration change is under way, so the next instance can skip resetting auth.
 */
package via.driver.ui.activity;

import static android.Manifest.permission.READ_PHONE_STATE;

import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import app.auth.CognitoTimerViewModel;
import app.auth.LogoutReason;
import app.ui.binding.AuthScreenBinding2;
import app.ui.binding.ToggleButtonBinding;
import app.cityconfig.CityConfigCallback;
import app.cityconfig.FeatureFlags;
import app.common.ViewModelFactoryKt;
import app.extensions.WindowExtKt;
import app.intents.WebNavigator;
import app.res.DrawableIds;
import app.res.LayoutRes;
import app.res.ResourceIds2;
import app.sheets.ActivityShiftViewModel;
import app.sheets.SnackbarHelper;
import app.storage.DialogsKt;
import app.storage.KeyboardUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import via.driver.general.AppContext;
import via.driver.general.ViaDriverApp;
import via.driver.network.ConnectivityMonitor;
import via.driver.network.BaseError;
import via.driver.network.ConnectivityBannerViewModel;
import via.driver.ui.fragment.auth.AuthViewModel;
import via.driver.ui.fragment.auth.BaseLoginViewModel;
import via.driver.v2.lanvalin.UserFeedbackViewModel;

public abstract class BaseActivity<T> extends BaseAppActivity {

    /* Layout Variables */
    protected AuthScreenBinding2 binding;
    /**
     * Assigned by the subclass in initViewModel and null until then, so nothing in onCreate may
     * use it before that call.
     */
    protected T viewModel;

    private ConnectivityBannerViewModel connectivityViewModel;

    /* Dialogs */
    private AlertDialog progressDialog;
    /**
     * Rebuilt on each showAuthErrorDialog call and dismissed in onDestroy, so the dialog does not
     * outlive the activity's window.
     */
    private MaterialDialog authErrorDialog;

    /**
     * Kept in fields and bound to the abstract hooks, so initAuthViewModel attaches the subclass's
     * implementations to the auth events.
     */
    private final Observer<Void> fragmentObserver = this::showLanguageDialog;
    private final Observer<Void> finishObserver = this::finishOnSignal;
    private final Observer<Void> startObserver = this::onAuthSuccess;

    private AuthViewModel authViewModel;
    /**
     * Created only when the login model enables the countdown; stays null otherwise.
     */
    private CognitoTimerViewModel shiftViewModel;

    /* Tracks whether the activity is being recreated after a configuration change */
    private ActivityShiftViewModel sessionViewModel;

    /**
     * Fetched from the same ViewModelProvider and class as BaseAppActivity's feedback model, so
     * both fields hold one instance.
     */
    private UserFeedbackViewModel feedbackViewModel2;

    abstract protected void onAuthSuccess(Void unused);

    abstract protected void showLanguageDialog(Void unused);

    abstract protected BaseLoginViewModel getActivityViewModel();

    abstract protected void initViewModel();

    abstract protected void initAuxViewModel();

    /**
     * Runs after super.onResume, which refreshes stale city config. It then plays any pending
     * keyboard transition and passes the current city-switch flag to the login model.
     */
    @Override
    protected void onResume() {
        super.onResume();
        applyMotionTransition();
        updateLocationPref();
    }

    private void onResetRequested(Void ignore) {
        resetAuthState();
    }

    private void onFeedbackUpdate(Void unused) {
        feedbackViewModel2.requestDismissIfEnabled();
    }

    private void onShiftRequested(Void unused){
        showShiftPrompt();
    }

    /**
     * The value chooses the status bar theme; the snackbar is shown for both true and false.
     */
    private void onAuthErrorMessage(Boolean success) {
        applyScreenSecurity(success);
        SnackbarHelper.show(binding.getRoot(), getString(ResourceIds2.auth_state_message));
    }

    /**
     * Called on the main thread by initNetworkBanner's listener; onStart also sets this from the
     * monitor.
     */
    private void setConnectivityState(boolean connected) {
        getActivityViewModel().setPasswordRequired(connected);
    }

    private void onExitRequested(Void unused){
        exitToSignIn();
    }

    /**
     * Runs once per pending login. The flag is cleared at once, and the listener removes itself
     * before toggling the keyboard, so later transitions do not toggle it again. onDestroy sets
     * the flag from isPasswordRequired during a configuration change, which is how a recreated
     * screen reopens the keyboard.
     */
    private void applyMotionTransition() {
        if (getActivityViewModel().isPendingLogin()) {
            getActivityViewModel().setPendingLogin(false);
            binding.motionLayout.setTransitionListener(new MotionLayout.TransitionListener() {
                @Override
                public void onTransitionChange(MotionLayout motionLayout, int startId, int endId, float progress) {
                }

                @Override
                public void onTransitionCompleted(MotionLayout motionLayout, int currentId) {
                    binding.motionLayout.setTransitionListener(null);
                    KeyboardUtils.toggleKeyboard(BaseActivity.this);
                }

                @Override
                public void onTransitionStarted(MotionLayout motionLayout, int startId, int endId) {

                }

                @Override
                public void onTransitionTrigger(MotionLayout motionLayout, int startId, boolean isUp, float progress) {

                }
            });
        }
    }

    /**
     * Any earlier dialog is dismissed first because progressDialog is about to be overwritten. The
     * shift model is told that the dialog is shown before the toggle view is bound to it, and the
     * binding gets this activity as lifecycle owner so its LiveData bindings update.
     */
    private void showShiftSheet(){
        dismissProgress();

        shiftViewModel.onDialogDisplayed();

        ToggleButtonBinding toggleBinding = ToggleButtonBinding.inflate(getLayoutInflater());
        toggleBinding.setPresenter(shiftViewModel);
        toggleBinding.setLifecycleOwner(this);

        progressDialog =
                DialogsKt.createCustomViewDialog(
                        this, toggleBinding.getRoot(), DrawableIds.dialog_background);
    }

    /**
     * Does nothing when no dialog was ever created. A dismissed dialog stays referenced in the
     * field.
     */
    private void dismissProgress(){
        AppCompatDialog dialog = progressDialog;
        if(dialog != null) dialog.dismiss();
    }

    /**
     * Observes the same timer LiveData as onShiftStateChanged: on true, that handler hides the
     * dialog and this one shows the snackbar. False does nothing in either.
     */
    private void onShiftMessage(Boolean success) {
        if (success) {
            SnackbarHelper.show(binding.getRoot(), getString(ResourceIds2.timer_running_message));
        }
    }

    private void onConfigRefresh(Void ignore) {
        fetchCityConfig();
    }

    /**
     * Removing the extra means a later check of this activity's intent no longer finds the flag.
     */
    private void onAuthErrorDismissed(MaterialDialog dialog, DialogAction button) {
        this.getIntent().removeExtra("KEY_SHOULD_SHOW_AUTH_ERROR_DIALOG");
        dialog.dismiss();
    }

    /**
     * Acts only on true: it clears the selected city, opens the launch screen with the flag set,
     * and finishes this screen.
     */
    private void onSignedOut(Boolean success) {
        if (success) {
            AppContext.getApp().resetCity();
            WebNavigator.openLaunchActivityWithFlag(
                    this, null, true);
            finish();
        }
    }

    /**
     * Request code 600 is matched again in onRequestPermissionsResult.
     */
    private void requestPhoneStatePermission() {
        requestPermissions(new String[]{READ_PHONE_STATE}, 600);
    }

    private void showShiftPrompt(){
        if (shiftViewModel != null) {
            shiftViewModel.handleTimerEnd(false, true);
        }
    }

    /**
     * Unlike exitToSignIn, this also resets the city before leaving.
     */
    private void logoutAndExit() {
        AppContext.getApp().resetCity();
        WebNavigator.openLaunchActivity(this, null, null);
        finish();
    }

    private void finishOnSignal(Void ignore) {
        finish();
    }

    private void exitToSignIn() {
        WebNavigator.openLaunchActivity(this, null, null);
        finish();
    }

    /**
     * Needs authViewModel already set, because the request id comes from it; initShiftViewModel
     * runs after initAuthViewModel in onCreate.
     */
    private ViewModel createShiftViewModel() {
        return new CognitoTimerViewModel(authViewModel.getLoginRequestId());
    }

    private void onLogoutRequested(Void unuseds) {
        logoutAndExit();
    }

    /** The sign-in step's title and subtitle, which its toolbar shows, are read out to accessibility services as the step changes. */
    private void announceTitle(String message) {
        binding.getRoot().announceForAccessibility(message);
    }

    private void onShiftStateChanged(Boolean success) {
        if (success) {
           if(shiftViewModel != null) shiftViewModel.hideDialog();
        }
    }

    private void onShiftRefresh(Void ignore) {
        if (shiftViewModel != null) shiftViewModel.hideDialog();
    }

    private void applyScreenSecurity(boolean secureKeyboard) {
        WindowExtKt.applyStatusBarTheme(this, secureKeyboard);
    }

    /**
     * Called from every onResume, so the login model gets the flag's current value each time the
     * screen returns.
     */
    protected void updateLocationPref() {
        getActivityViewModel()
                .setInputEnabled(FeatureFlags.isSwitchCitiesAtLogin());
    }

    /**
     * Remembers the config version before the request. On success, onRetry runs only if the
     * version changed, for example "a" before and "b" after; an equal version or an error does
     * nothing. The request uses the current config's real city id.
     */
    protected void fetchCityConfig() {
        final String oldConfigVersion = ViaDriverApp.getConfigStore().getCityConfig().configVersion;
        ViaDriverApp.getConfigStore()
                .fetchCityConfig(
                        ViaDriverApp.getConfigStore().getCityConfig().getRealCityId(),
                        new CityConfigCallback() {
                            @Override
                            public void onError(BaseError error) {
                            }

                            @Override
                            public void onSuccess() {
                                String latestVersion = ViaDriverApp.getConfigStore().getCityConfig().configVersion;
                                if (!oldConfigVersion.equals(latestVersion)) {
                                    // Config changed while the request was running
                                    authViewModel.onRetry();
                                }
                            }
                        });
    }

    /**
     * Called by the subclass's initViewModel after this.viewModel is set. Each LiveData of the
     * login model maps to one handler, except getTimerRunning, which is observed twice, by
     * onShiftStateChanged and by onShiftMessage.
     */
    protected void observeViewModel() {
        getActivityViewModel().getSwitchServiceVisible().observe(this, this::onSignedOut);

        getActivityViewModel().getLegacyNavigation().observe(this, this::onConfigRefresh);

        getActivityViewModel().getTimerRunning().observe(this, this::onShiftStateChanged);

        getActivityViewModel().getClickEvent().observe(this, this::onLogoutRequested);

        getActivityViewModel().getCanSubmit().observe(this, this::onAuthErrorMessage);

        getActivityViewModel().getRefreshEvent().observe(this, this::onShiftRefresh);

        getActivityViewModel().getTimerRunning().observe(this, this::onShiftMessage);

        // True requests READ_PHONE_STATE, and the answer comes back through
        // onRequestPermissionsResult.
        getActivityViewModel().getLimitReached()
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean requestPhonePermission) {
                        if(requestPhonePermission){
                            requestPhoneStatePermission();
                        }
                    }
                });
    }

    private void initSessionViewModel() {
        this.sessionViewModel = ViewModelProviders.of(this).get(ActivityShiftViewModel.class);
        initSession();
    }

    /**
     * A fresh start resets authViewModel, while a recreation after a configuration change keeps
     * its state. The flag is cleared at once, so only the recreation right after onDestroy skips
     * the reset. initAuthViewModel must already have run.
     */
    private void initSession() {
        if (!sessionViewModel.isConfigChanging()) {
            authViewModel.reset();
        }
        sessionViewModel.setConfigChanging(false);
    }

    /**
     * The return-to-sign-in flag defaults to false when the extra is missing. The finish event
     * closes the activity, reset calls onAuthSuccess, show-popup opens the language dialog, logout
     * prompts the timer, and dismiss exits to the launch screen. The binding must already exist
     * because the model is set on it.
     */
    private void initAuthViewModel() {
        authViewModel =
                ViewModelProviders.of(
                                this,
                                ViewModelFactoryKt.viewModelFactory(() -> createAuthViewModel()))
                        .get(AuthViewModel.class);

        boolean shouldReturnToSignIn =
                this.getIntent().getBooleanExtra("KEY_CAN_GO_BACK_TO_SIGN_IN", false);

        authViewModel.setUserInputRequired(shouldReturnToSignIn);
        authViewModel.getFinishEvent().observe(this, finishObserver);
        authViewModel.getResetEvent().observe(this, startObserver);

        authViewModel.getShowPopupEvent().observe(this, fragmentObserver);
        authViewModel.getLogoutEvent().observe(this, this::onShiftRequested);

        authViewModel.getDismissEvent().observe(this, this::onExitRequested);

        binding.setSignInState(authViewModel);
        authViewModel.getSnackbarMessage().observe(this, this::announceTitle);
    }

    private void observeShiftViewModel() {
        this.shiftViewModel.getExpiredReasonLiveData().observe(this, this::onShiftStatus);
        this.shiftViewModel.getDismissEvent().observe(this, this::onResetRequested);
    }

    /**
     * Skipped when the login model disables the countdown, which leaves shiftViewModel null and
     * the layout's state model unset.
     */
    private void initShiftViewModel() {
        if(!getActivityViewModel().isCountdownEnabled()) return;
        shiftViewModel =
                ViewModelProviders.of(this, ViewModelFactoryKt.viewModelFactory(() -> createShiftViewModel()))
                        .get(CognitoTimerViewModel.class);

        binding.setStateModel(shiftViewModel);
        observeShiftViewModel();
    }

    /**
     * Null and NONE mean there is nothing to show; any other reason opens the sheet.
     */
    private void onShiftStatus(LogoutReason reason) {
        if(reason != null && reason != LogoutReason.NONE){
            showShiftSheet();
        }
    }

    private void initConnectivityViewModel() {
        connectivityViewModel = ViewModelProviders.of(this).get(ConnectivityBannerViewModel.class);
        binding.setConnectivityBannerViewModel(connectivityViewModel);
    }

    private void initViews() {
        initLayoutViews();
        initNetworkBanner();
    }

    private void initLayoutViews() {
    }

    private void initNetworkBanner() {
        // The monitor reports on its own thread; the state is set on the main thread, and the
        // listener is removed with the activity.
        ConnectivityMonitor monitor = ViaDriverApp.getConnectivityMonitor();
        // The status argument is ignored, and the monitor is queried again on the main thread.
        ConnectivityMonitor.IConnectivityStatusChange listener =
                status -> runOnUiThread(() -> setConnectivityState(monitor.isConnected()));
        monitor.addConnectivityStatusListener(listener);
        getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(LifecycleOwner owner) {
                monitor.removeConnectivityStatusListener(listener);
            }
        });
    }

    /**
     * Closes any open dialog, then logs out with false; triggered by the countdown model's dismiss
     * event.
     */
    private void resetAuthState() {
        dismissProgress();
        setAuthLoading();
    }

    private void setAuthLoading() {
        authViewModel.logout(false);
    }

    /**
     * The button callback removes the intent extra and dismisses the dialog.
     */
    private void setAuthErrorDialog() {
        MaterialDialog.SingleButtonCallback authDialogButtonListener = (dialog, button) -> onAuthErrorDismissed(dialog, button);

        this.authErrorDialog =
                DialogsKt.buildResourceDialog(
                        this,
                        ResourceIds2.auth_error_title,
                        ResourceIds2.auth_error_message,
                        ResourceIds2.auth_error_button,
                        0,
                        authDialogButtonListener,
                        0,
                        0,
                        null);
    }

    /**
     * Each switch-service event from the login model asks the feedback model to dismiss if that is
     * enabled.
     */
    private void initFeedbackViewModel() {
        feedbackViewModel2 = new ViewModelProvider(this).get(UserFeedbackViewModel.class);
        getActivityViewModel().getSwitchServiceEvent().observe(this, this::onFeedbackUpdate);
    }

    private ViewModel createAuthViewModel() {
        return new AuthViewModel(getApplication());
    }

    private void showAuthErrorDialog() {
        setAuthErrorDialog();
        if (authErrorDialog != null) authErrorDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowExtKt.disableActivityTransition(this);

        // The binding is created before any init method, because those methods set variables on
        // it.
        binding = DataBindingUtil.setContentView(this, LayoutRes.activity_auth);

        // Subclass models come first, since getActivityViewModel() depends on initViewModel.
        initViewModel();
        initAuxViewModel();
        initAuthViewModel();
        initConnectivityViewModel();
        initSessionViewModel();

        binding.setSignUpState(getActivityViewModel());
        // Giving the binding a lifecycle owner lets the layout's LiveData expressions update.
        binding.setLifecycleOwner(this);

        showAuthErrorIfNeeded();
        registerBackHandler();
        initShiftViewModel();
        initFeedbackViewModel();
        initViews();
    }

    /**
     * Left empty, so BaseAppActivity's fullscreen flags are never applied to the auth screen on
     * focus changes.
     */
    @Override
    protected void applyFullscreenFlags() {
    }

    private void showAuthErrorIfNeeded(){
        if (hasIntentExtras() && getIntent().getBooleanExtra("KEY_SHOULD_SHOW_AUTH_ERROR_DIALOG", false)) {
            showAuthErrorDialog();
        }
    }
    /**
     * The callback is always enabled, so the system back never finishes this activity directly. It
     * is registered with this activity as owner, so it is removed on destroy. While the login
     * model reports canSubmit, back does nothing.
     */
    private void registerBackHandler(){
        OnBackPressedCallback callback =
                new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        // Handle the back button event
                        if (!getActivityViewModel().isCanSubmit()) {
                            authViewModel.handleBackNavigation();
                        }
                    }
                };

        this.getOnBackPressedDispatcher().addCallback(this, callback);
    }

    /**
     * isChangingConfigurations tells whether a new instance will follow, and the answer is stored
     * in the retained session model for that instance's initSession. During a change, pendingLogin
     * is set from isPasswordRequired so that the next onResume can reopen the keyboard.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (authErrorDialog != null) {
            authErrorDialog.dismiss();
        }
        dismissProgress();

        boolean configChange = isChangingConfigurations();
        sessionViewModel.setConfigChanging(configChange);
        if (configChange) {
            getActivityViewModel().setPendingLogin(getActivityViewModel().isPasswordRequired());
        }
    }

    private boolean hasIntentExtras(){
        return getIntent() != null && getIntent().getExtras() != null;
    }

    /**
     * Only code 600 with a non-empty result is handled, because an interrupted request returns
     * empty arrays. A value of 0 is PERMISSION_GRANTED and resets the limit; a denial counts
     * another attempt.
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && requestCode == 600) {
            if (grantResults[0] == 0) {
                getActivityViewModel().resetLimitReached();
            }else{
                getActivityViewModel().incrementAttempts();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    /**
     * Re-reads the connection state each time the activity starts, in addition to the listener's
     * updates.
     */
    @Override
    protected void onStart() {
        super.onStart();

        if (getActivityViewModel() != null)
            getActivityViewModel().setPasswordRequired(ViaDriverApp.getConnectivityMonitor().isConnected());
    }

    @Override
    public boolean onSupportNavigateUp() {
        return false;
    }
}
