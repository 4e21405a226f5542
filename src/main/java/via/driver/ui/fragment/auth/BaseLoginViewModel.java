/*
 * Runs the shared state of the login screens as LiveData that the UI observes: busy and loading
 * flags, submit gating, a short countdown, navigation and click events, and values read from city
 * and login config when it is built. The constructor does its setup in order and then registers a
 * token listener with AuthenticationManager. That listener clears processing and either calls the
 * subclass's onLoginComplete or posts a Cognito or legacy navigation event. Subclasses supply
 * onAuthError, onLoginComplete and onProgressChanged. canSubmit follows processing unless
 * alwaysAllowed is set, and a Handler clears the countdown two seconds after startCountdown.
 */
package via.driver.ui.fragment.auth;

import android.app.Application;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import app.extensions.ViewModelEventKt;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;

import app.cityconfig.FeatureFlags;
import app.cityconfig.CityConfigCallback;

import app.common.AnalyticsTracker;
import app.common.LocaleUtils;

import app.util4.SingleLiveEvent;
import app.util4.VoidSingleLiveEvent;

import timber.log.Timber;

import via.driver.analytics.event.LegacyLoginMethod;
import via.driver.analytics.event.LoginAutoFillSmsRetrieverStatusChanged;
import via.driver.analytics.event.LoginMethod;
import via.driver.analytics.event.SmsRetrieverStatus;
import via.driver.analytics.event.StartLoginScreenDisplay;
import via.driver.analytics.event.SwitchServiceButtonTapped;
import via.driver.analytics.event.SwitchServiceEventScreen;
import via.driver.analytics.event.UsernameType;
import via.driver.general.AppContext;
import via.driver.general.ViaAndroidViewModel;
import via.driver.general.ViaDriverApp;
import via.driver.model.location.Locality;
import via.driver.model.location.LocationObservation;
import via.driver.network.BaseError;
import via.driver.network.NetworkCallState;
import via.driver.network.response.config.features.Cognito;
import via.driver.network.response.config.features.Login;

public abstract class BaseLoginViewModel extends ViaAndroidViewModel {
    /**
     * Receives a new NetworkCallState from showError and onLoginSuccess, each replacing the
     * previous state.
     */
    protected MediatorLiveData<NetworkCallState> networkCallState = new MediatorLiveData<>();
    protected AuthNetworkSource authRepository;

    protected MutableLiveData<Boolean> loading = new MutableLiveData<>();
    /**
     * Set to true by startCountdown and back to false by resetCountdown, which then fires
     * timerFinished.
     */
    private final MutableLiveData<Boolean> timerRunning = new MutableLiveData<>();
    private final VoidSingleLiveEvent timerFinished = new VoidSingleLiveEvent();
    private final MutableLiveData<Boolean> processing = new MutableLiveData<>();
    private final MutableLiveData<Boolean> inputEnabled = new MutableLiveData<>();
    private final SingleLiveEvent<Boolean> switchServiceVisible = new SingleLiveEvent<>();
    private final VoidSingleLiveEvent cognitoNavigation = new VoidSingleLiveEvent();
    private final VoidSingleLiveEvent legacyNavigation = new VoidSingleLiveEvent();
    private final MutableLiveData<String> cityName = new MutableLiveData<>();
    private final VoidSingleLiveEvent clickEvent = new VoidSingleLiveEvent();
    private final VoidSingleLiveEvent retryEvent = new VoidSingleLiveEvent();
    private final MutableLiveData<Boolean> loginMethodReady = new MutableLiveData<>();
    private final MutableLiveData<Boolean> passwordRequired = new MutableLiveData<>();
    /**
     * Fed by processing through setCanSubmit, so its value is processing OR alwaysAllowed.
     */
    private final MediatorLiveData<Boolean> canSubmit = new MediatorLiveData<>();
    /**
     * Set true by checkPhonePermission, recomputed on each incrementAttempts and cleared by
     * resetLimitReached; it stays null if none of these runs.
     */
    private final MutableLiveData<Boolean> limitReached = new MutableLiveData<>();
    protected final VoidSingleLiveEvent refreshEvent = new VoidSingleLiveEvent();
    private final MutableLiveData<String> displayLanguage = new MutableLiveData<>();
    private final VoidSingleLiveEvent switchServiceEvent = new VoidSingleLiveEvent();
    /**
     * Built once in the constructor, so getLongClickListener returns the same instance on every
     * call.
     */
    private final View.OnLongClickListener longClickListener;

    /**
     * new Handler() binds to the Looper of the constructing thread, so resetCountdown runs on that
     * thread, where setValue is allowed.
     */
    private Handler handler;
    private String username;
    private String phoneNumber;
    private boolean pendingLogin;
    /**
     * Computed once in loadCognitoConfig and not refreshed afterwards.
     */
    private boolean countdownEnabled = false;
    private boolean cognitoLoginActive;
    /**
     * Lets subclasses force canSubmit to true; it only takes effect on the next processing change
     * or setCanSubmit call.
     */
    protected boolean alwaysAllowed = false;
    private int attemptCount = 0;

    public BaseLoginViewModel(Application application, AuthNetworkSource authRepository) {
        super(application);
        this.longClickListener = this::handleLongClick;
        pendingLogin = false;
        handler = new Handler();
        this.authRepository = authRepository;

        loadCityName();
        // processing starts as true before the token listener is registered; both listener
        // callbacks set it back to false.
        setProcessing(true);
        loadCognitoConfig();
        checkPhonePermission();
        loadDisplayLanguage();
        // The login method is reported as ready at once only when the feature flag enables the
        // application language from login.
        setLoginMethodReady(FeatureFlags.isApplicationLanguageEnabledFromLogin());

        AuthenticationManager authenticationManager = AuthenticationManager.getInstance();
        authenticationManager.addListener(new TokenCallback() {
            @Override
            public void onTokenError(AuthenticationManager.AuthFailure authFailure) {
                Timber.tag("cognitoFlow").d("logged in. refresh error %s", authFailure);
                setProcessing(false);
                // The current login-flow setting picks the destination: Cognito navigation when it
                // is enabled, legacy navigation otherwise.
                if (AuthenticationManager.getInstance().isLoginFlowEnabled()) {
                    cognitoNavigation.postNullValue();
                } else {
                    legacyNavigation.postNullValue();
                }
            }

            @Override
            public void onTokenVerified(String token, boolean wasRefreshed) {
                setProcessing(false);
                Timber.tag("cognitoFlow").d("logged in. got token");
                onLoginComplete();
            }

        });
        // processing already holds true here, so canSubmit gets true once it becomes active,
        // unless a callback has reset processing first.
        canSubmit.addSource(processing, this::setCanSubmit);

        logLoginScreenDisplay();
    }

    /**
     * Returns false so the long click is not consumed; the switch-service event fires only when
     * the Sentry flag is on.
     */
    private boolean handleLongClick(View view) {
        if (FeatureFlags.isSentryEnabled()) {
            switchServiceEvent.postNullValue();
        }
        return false;
    }

    private void onSmsRetrieverStarted(Void aVoid) {
        ViewModelEventKt.logAnalyticsEvent(this, new LoginAutoFillSmsRetrieverStatusChanged(SmsRetrieverStatus.started, null));
    }

    private void onSmsRetrieverFailed(Exception e) {
        ViewModelEventKt.logAnalyticsEvent(this, new LoginAutoFillSmsRetrieverStatusChanged(SmsRetrieverStatus.failed_to_start, e.getMessage()));
    }

    /**
     * Maps the configured login method to analytics values. For example, V3_PHONE with selection
     * allowed logs username_and_password_or_otp and no legacy method. V3_EMAIL and every non-V3
     * method log legacy with a specific legacy method, and an unlisted method falls back to
     * username_and_password.
     */
    private void logLoginScreenDisplay() {
        Login login = ViaDriverApp.getConfigStore().getConfig().features.login;
        Login.LoginMethod configMethod = login.getLoginMethod();
        boolean selectionAllowed = login.getAllowLoginV3MethodSelection();
        Login.UserNameInputTypes inputTypes = login.getUsernameInputTypes();

        LoginMethod method;
        LegacyLoginMethod legacyMethod = null;

        switch (configMethod) {
            case V3_PHONE:
                method = selectionAllowed
                        ? LoginMethod.username_and_password_or_otp
                        : LoginMethod.otp;
                break;
            case V3_USERNAME:
                method = LoginMethod.username_and_password;
                break;
            case V3_EMAIL:
                method = LoginMethod.legacy;
                legacyMethod = LegacyLoginMethod.email_input_and_choose;
                break;
            case USER_INPUT_AND_CHOOSE:
                method = LoginMethod.legacy;
                legacyMethod = LegacyLoginMethod.user_input_and_choose;
                break;
            case COGNITO_PHONE:
                method = LoginMethod.legacy;
                legacyMethod = LegacyLoginMethod.phone_number;
                break;
            case SCAN_AND_CHOOSE:
                method = LoginMethod.legacy;
                legacyMethod = LegacyLoginMethod.scan_and_choose;
                break;
            default:
                method = LoginMethod.legacy;
                legacyMethod = LegacyLoginMethod.username_and_password;
                break;
        }

        // Only the EMAIL input type maps to email; any other value, null included, is logged as
        // alphanumeric.
        UsernameType usernameType = inputTypes == Login.UserNameInputTypes.EMAIL
                ? UsernameType.email
                : UsernameType.alphanumeric;

        logEvent(new StartLoginScreenDisplay(method, legacyMethod, usernameType));
    }

    /**
     * timerRunning is cleared before timerFinished fires, so observers of the finish event already
     * see the timer as stopped.
     */
    private void resetCountdown() {
        timerRunning.setValue(false);
        timerFinished.setValue(null);
    }

    private void checkPhonePermission() {
        // All three must hold: Android 11 or later, a configured authenticator, and
        // READ_PHONE_STATE not granted. Only then is limitReached set to true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && AuthenticationManager.getInstance().isConfigAuthenticator()
                && ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            limitReached.setValue(true);
        }
    }

    private void loadDisplayLanguage() {
        displayLanguage.setValue(LocaleUtils.currentLocale().getDisplayLanguage());
    }

    private void setLoginMethodReady(boolean ready) {
        loginMethodReady.setValue(ready);
    }

    private void loadCognitoConfig() {
        Cognito config = ViaDriverApp.getConfigStore().getConfig().features.login.getCognito();
        // Needs the display flag, a positive length and an existing session; a timer length of 0
        // alone keeps the countdown off.
        countdownEnabled = config.getDisplayCountdownTimer()
                && config.getTimerLengthInSeconds() > 0
                && AuthenticationManager.getInstance().isAuthenticated();
    }

    public LiveData<Void> getCognitoNavigation() {
        return cognitoNavigation;
    }

    public LiveData<Boolean> getLimitReached() {
        return limitReached;
    }

    public LiveData<Boolean> getProcessing() {
        return processing;
    }

    public LiveData<Boolean> getTimerRunning() {
        return timerRunning;
    }

    LiveData<Void> getTimerFinished() {
        return timerFinished;
    }

    public LiveData<Boolean> getSwitchServiceVisible() {
        return switchServiceVisible;
    }

    public LiveData<Boolean> getInputEnabled() {
        return inputEnabled;
    }

    public boolean isCanSubmit() {
        // A null value, before canSubmit has been set, reads as false.
        return canSubmit.getValue() != null && canSubmit.getValue();
    }

    public boolean isPasswordRequired() {
        return passwordRequired.getValue() != null && passwordRequired.getValue();
    }

    public boolean isCognitoLoginActive() {
        return cognitoLoginActive;
    }

    protected abstract void onAuthError(BaseError error);

    protected abstract void onLoginComplete();

    protected void showError(BaseError error) {
        networkCallState.setValue(new NetworkCallState(false, false, error));
    }

    /**
     * Registers the user with bug reporting and analytics first, then publishes the success state.
     */
    protected void onLoginSuccess(String username) {
        logAndShowError(username);
        networkCallState.setValue(new NetworkCallState(false, true));
    }

    protected abstract void onProgressChanged(boolean isLoggedIn);

    public void retry() {
        retryEvent.postNullValue();
    }

    public boolean onViewClicked(View v) {
        clickEvent.postNullValue();
        return false;
    }

    /**
     * Tags the bug reporter with the username and driver email, sets the city analytics tags and
     * notifies the app of the driver login.
     */
    protected void logAndShowError(String username) {
        AppContext.getApp().getBugReporter().setUser(username, AppContext.getConfigAdapter().getDriverEmail());
        AppContext.getApp().setCityAnalyticsTags();
        ViaDriverApp.onDriverLogin(username);
    }

    public void hideLoading() {
        loading.setValue(false);
    }

    public void incrementAttempts() {
        attemptCount++;
        limitReached.setValue(attemptCount < 2);
    }

    public void resetLimitReached() {
        limitReached.setValue(false);
    }

    public void onSwitchServiceTapped() {
        // Integer.parseInt throws NumberFormatException if the real city ID is not a plain
        // integer, and then the event is not dispatched and the sheet is not shown.
        AnalyticsTracker.getInstance().dispatchEvent(new SwitchServiceButtonTapped(SwitchServiceEventScreen.LOGIN.name().toLowerCase(),
                Integer.parseInt(ViaDriverApp.getConfigStore().getConfig().getRealCityId())));
        switchServiceVisible.setValue(true);
    }

    protected void registerAuthListener() {
        // Both outcomes go to onAuthError; success passes null, so implementations must treat a
        // null error as success.
        authRepository.updateCityRegion(new CityConfigCallback() {
            @Override
            public void onError(BaseError error) {
                onAuthError(error);
            }

            @Override
            public void onSuccess() {
                onAuthError(null);
            }
        });
    }

    public void loadCityName() {
        cityName.setValue(ViaDriverApp.getConfigStore().getConfig().cityName);
    }

    public void setCanSubmit(Boolean canSubmit) {
        // When alwaysAllowed is true the argument is not unboxed, so a null value only matters
        // when alwaysAllowed is false.
        this.canSubmit.setValue(alwaysAllowed || canSubmit);
    }

    public void setPasswordRequired(boolean required) {
        this.passwordRequired.setValue(required);
    }

    void setCognitoLoginActive(boolean active) {
        this.cognitoLoginActive = active;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public VoidSingleLiveEvent getSwitchServiceEvent() {
        return switchServiceEvent;
    }

    void setPhoneNumber(String phone) {
        this.phoneNumber = phone;
    }

    public View.OnLongClickListener getLongClickListener() {
        return longClickListener;
    }

    public void setPendingLogin(boolean pendingLogin) {
        this.pendingLogin = pendingLogin;
    }

    public VoidSingleLiveEvent getRetryEvent() {
        return retryEvent;
    }

    public VoidSingleLiveEvent getLegacyNavigation() {
        return legacyNavigation;
    }

    public void setInputEnabled(boolean enabled) {
        inputEnabled.setValue(enabled);
    }

    public MutableLiveData<String> getCityName() {
        return cityName;
    }

    public VoidSingleLiveEvent getClickEvent() {
        return clickEvent;
    }

    public boolean isPendingLogin() {
        return pendingLogin;
    }

    public boolean isCountdownEnabled() {
        return countdownEnabled;
    }

    public LiveData<Boolean> getCanSubmit() {
        return canSubmit;
    }

    protected void setProcessing(boolean processing) {
        this.processing.setValue(processing);
    }

    public LiveData<Boolean> getPasswordRequired() {
        return passwordRequired;
    }

    void startCountdown() {
        timerRunning.setValue(true);
        // Each call schedules its own reset, so two calls within two seconds produce two resets
        // and two timerFinished events.
        handler.postDelayed(this::resetCountdown, 2000L);
    }

    public MutableLiveData<Boolean> getLoginMethodReady() {
        return loginMethodReady;
    }

    public void requestSmsRetriever() {
        // The outcome is only logged as an analytics event; nothing here reads the retrieved SMS.
        Task<Void> task = com.google.android.gms.auth.api.phone.SmsRetriever.getClient(getContext()).startSmsRetriever();

        task.addOnSuccessListener(this::onSmsRetrieverStarted);
        task.addOnFailureListener(this::onSmsRetrieverFailed);
    }

    protected ArrayList<LocationObservation> getLastKnownLocations() {
        // Used in place of the real position when the location source has no last fix, so the list
        // always holds exactly one observation.
        LocationObservation defaultLocationObservation = new LocationObservation(new Locality(0.0, 0.0));

        // Extract current location
        LocationObservation currentLocationObservation;
        Location currentLocation = ViaDriverApp.getLocationSource().getLastLocation();
        currentLocationObservation = currentLocation != null ? new LocationObservation(currentLocation) : defaultLocationObservation;

        // Set up list of requested locations
        ArrayList<LocationObservation> locationObservations = new ArrayList<>();

        // Add current location observation
        locationObservations.add(currentLocationObservation);

        return locationObservations;
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public VoidSingleLiveEvent getRefreshEvent() {
        return refreshEvent;
    }

    public String getUsername() {
        return username;
    }

    String getPhoneNumber() {
        return phoneNumber;
    }

    LiveData<NetworkCallState> getNetworkCallState() {
        return networkCallState;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (handler != null) {
            // Passing null removes every pending callback, so a scheduled resetCountdown cannot
            // touch LiveData after the view model is cleared.
            handler.removeCallbacksAndMessages(null);
        }
    }

    public LiveData<String> getDisplayLanguage() {
        return displayLanguage;
    }
}
