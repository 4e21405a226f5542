/*
 * Holds the code entry screen's state: a countdown that gates asking for a new code, mirrored
 * network states for checking the code and for phone-call and SMS requests, and the auth
 * challenges sent through AuthNetworkCalls. The constructor reads the wait from config and starts
 * the timer at once. Each tick rewrites the shared label, and the finish marks it stopped, which
 * lets resetIfNeeded fire. Which challenge is built depends on FeatureFlags.isLoginViaOrPhone and
 * on whether AuthenticationManager reports a remembered user.
 */
package via.driver.ui.fragment.auth;

import android.app.Application;
import android.os.CountDownTimer;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import app.res.ResourceIds;

import java.util.Objects;

import app.cityconfig.FeatureFlags;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import json.GsonProvider;

import via.driver.general.ViaAndroidViewModel;
import via.driver.general.ViaDriverApp;
import via.driver.model.error.ErrorType;
import via.driver.network.CognitoNetworkCallState;
import via.driver.network.NetworkCallState;
import via.driver.network.response.config.features.DataTrackingConsentType;
import via.driver.network.via.ViaError;
import via.driver.ui.fragment.auth.BottomSheetCodeOptions.CodeOption;

import app.common.AuthChallenge;
import app.common.AuthChallengeError.ChallengeName;
import app.common.AnalyticsTracker;
import app.common.EventParams;
import app.common.StatusChecker;
import app.common.StringHelper;

import app.util4.SingleLiveEvent;
import app.util4.VoidSingleLiveEvent;

public class MfaCodeViewModel extends ViaAndroidViewModel {
    /**
     * Set by requestCodeByOption and reset to NONE by clearCodeOption; it picks the challenge name
     * in sendCodeToUser and becomes the answer in requestCustomMfaOption.
     */
    private BottomSheetCodeOptions.CodeOption selectedCodeOption = CodeOption.NONE;
    /**
     * Milliseconds the countdown runs, from the configured seconds times 1000, e.g. 60 gives
     * 60000.
     */
    private long codeWaitMillis;
    /**
     * One object reused for every update; timerText is set to this same instance each time, and
     * its running flag is what resetIfNeeded checks.
     */
    private CodeInputUiData timerLabel;
    private String lastCode;
    private CountDownTimer countDownTimer;
    private AuthNetworkCalls loginHandler;
    /**
     * Filled from the constructor's codeType argument and added as the phone number parameter of
     * every event sent by trackEvent.
     */
    private String phoneNumber;
    private final MediatorLiveData<CognitoNetworkCallState> mfaState = new MediatorLiveData<>();
    private final MediatorLiveData<CognitoNetworkCallState> phoneCallState = new MediatorLiveData<>();
    private final MediatorLiveData<CognitoNetworkCallState> smsState = new MediatorLiveData<>();

    private final MutableLiveData<Boolean> sendingEnabled = new MutableLiveData<>();
    private final MutableLiveData<CodeInputUiData> timerText = new MutableLiveData<>();
    private final VoidSingleLiveEvent codeSendEvent = new VoidSingleLiveEvent();
    private final MutableLiveData<Integer> remainingSeconds = new MutableLiveData<>();
    private final SingleLiveEvent<CodeOption> codeOptionsState = new SingleLiveEvent<>();
    /**
     * Created on the first requestCodeSupportUrl call; until then getCodeRequestState returns
     * null.
     */
    private MutableLiveData<NetworkCallState> codeRequestState;
    private AuthApi codeSupportService;

    public MfaCodeViewModel(Application application, AuthNetworkCalls authenticator, String codeType) {
        super(application);
        this.loginHandler = authenticator;
        this.phoneNumber = codeType;
        this.timerLabel = new CodeInputUiData();

        // Multiplying by 1000L does the math in long, so a large configured wait cannot overflow
        // int.
        this.codeWaitMillis = ViaDriverApp.getConfigStore().getConfig().features.login.getCognito().getMfaCodeWaitTime() * 1000L;

        // Shows the full count before the first tick, e.g. 60 for a 60000 ms wait.
        updateTimerLabel(codeWaitMillis / 1000L);
        createCountDownTimer();
        setRemainingSeconds(0);
        setSendingEnabled(false);
        // The countdown starts as soon as the view model exists, so a fresh screen begins with
        // sending disabled and the timer running.
        startCodeTimer();

        // A MediatorLiveData only pulls from its sources while it has active observers, so these
        // mirrors of the handler's login, password and refresh states stay idle until the screen
        // observes them.
        this.mfaState.addSource(this.loginHandler.getLoginState(), this::onMfaStateChanged);
        this.phoneCallState.addSource(this.loginHandler.getPasswordState(), this::onPhoneCallStateChanged);
        this.smsState.addSource(this.loginHandler.getRefreshState(), this::onSmsStateChanged);
    }

    private void onPhoneCallStateChanged(CognitoNetworkCallState newState) {
        phoneCallState.setValue(newState);
    }

    private void onSmsStateChanged(CognitoNetworkCallState newState) {
        smsState.setValue(newState);
    }

    /**
     * Called from the timer's onFinish: sends an analytics event, shows the finished text and
     * marks the timer stopped.
     */
    private void onCodeTimerFinished() {
        EventParams.ParamsBuilder params = new EventParams.ParamsBuilder();
        params.putResource(ResourceIds.analytics_param_consent_type, DataTrackingConsentType.ANALYTICS.toString());
        trackEvent(ResourceIds.analytics_event_code_timer_finished, params);

        cancelCodeTimer();
        String timerLabel = getString(ResourceIds.code_timer_finished_label);
        this.timerLabel.setText(timerLabel);
        this.timerLabel.setTimerRunning(false);
        timerText.setValue(this.timerLabel);
    }

    private void clearPhoneCallStateInternal() {
        // Writes the same three-flag cleared state as the other clear methods, replacing any
        // earlier result held by the mirror.
        phoneCallState.setValue(new CognitoNetworkCallState(false, false, true));
    }

    private void clearSmsStateInternal() {
        smsState.setValue(new CognitoNetworkCallState(false, false, true));
    }

    private void sendCodeToUser(String code, String codeType) {
        boolean isCustomCode = selectedCodeOption == CodeOption.SEND_CODE_BY_PHONE_CALL || selectedCodeOption == CodeOption.SEND_CODE_BY_EMAIL;

        // Without the login flag the code is always sent as ONE_TIME_PASSWORD; with it, a
        // phone-call or email option gives CUSTOM_MFA_CODE and any other option, including NONE,
        // gives MFA.
        ChallengeName challengeName = !FeatureFlags.isLoginViaOrPhone()
                ? ChallengeName.ONE_TIME_PASSWORD
                : isCustomCode
                ? ChallengeName.CUSTOM_MFA_CODE
                : ChallengeName.MFA;

        AuthChallenge challenge = new AuthChallenge(challengeName);
        challenge.putMetadata("auth_type", AuthChallenge.AuthFlowType.PASSWORDLESS.name());
        challenge.putMetadata("one_time_password", code);

        // Here codeType carries a phone number, converted to dialable form; null leaves
        // phone_number out of the metadata.
        if (codeType != null) {
            challenge.putMetadata("phone_number", StringHelper.toDialablePhone(codeType));
        }

        loginHandler.submitPasswordRequest(challenge);
    }

    /**
     * Used for remembered users: the challenge carries only the code, with no auth type or phone
     * number.
     */
    private void provideOneTimePassword(String code) {
        AuthChallenge challenge = new AuthChallenge(ChallengeName.PROVIDE_ONE_TIME_PASSWORD);
        challenge.putMetadata("one_time_password", code);
        loginHandler.submitPasswordRequest(challenge);
    }

    private void startCodeTimer() {
        EventParams.ParamsBuilder params = new EventParams.ParamsBuilder();
        params.putResource(ResourceIds.analytics_param_consent_type, DataTrackingConsentType.ANALYTICS.toString());
        trackEvent(ResourceIds.analytics_event_code_timer_started, params);
        countDownTimer.start();
    }

    private void cancelCodeTimer() {
        countDownTimer.cancel();
    }

    private void updateTimerLabel(long secondsRemaining) {
        String label = getString(ResourceIds.code_timer_countdown_label, secondsRemaining);
        timerLabel.setText(label);
        timerLabel.setTimerRunning(true);
        timerText.setValue(timerLabel);
    }

    private void createCountDownTimer() {
        countDownTimer = new CountDownTimer(codeWaitMillis, 1000L) {
            @Override
            public void onFinish() {
                onCodeTimerFinished();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // At 1000 ms or less the label is not rewritten, so the last value stays until
                // onFinish replaces it; e.g. 5400 ms shows 5 and 1200 ms shows 1.
                if (millisUntilFinished > 1000) {
                    long remainingSeconds = millisUntilFinished / 1000;
                    updateTimerLabel(remainingSeconds);
                }
            }
        };
    }

    /**
     * Builds the short PROVIDE_AUTH_TYPE challenge used for remembered users, naming only the
     * delivery medium.
     */
    private AuthChallenge createCommTypeRequest(AuthChallenge.DeliveryMedium medium) {
        AuthChallenge challenge = new AuthChallenge(ChallengeName.PROVIDE_AUTH_TYPE);
        challenge.putMetadata("auth_type", AuthChallenge.AuthFlowType.PASSWORDLESS.name());
        challenge.putMetadata("comm_type", medium.name());
        return challenge;
    }

    private AuthChallenge createMfaRequest(AuthChallenge.DeliveryMedium medium, String phoneNumber, boolean forceChallenge) {
        // forceChallenge only swaps the name from PASSWORDLESS to AUTH_TYPE; the metadata is the
        // same either way.
        ChallengeName challengeName = forceChallenge ? ChallengeName.AUTH_TYPE : ChallengeName.PASSWORDLESS;
        AuthChallenge challenge = new AuthChallenge(challengeName);
        challenge.putMetadata("auth_type", AuthChallenge.AuthFlowType.PASSWORDLESS.name());
        challenge.putMetadata("mfa_auth_method", medium.name());
        challenge.putMetadata("imei_hash", StatusChecker.getStatus());

        if (phoneNumber != null) {
            challenge.putMetadata("phone_number", StringHelper.toDialablePhone(phoneNumber));
        }

        return challenge;
    }

    private AuthChallenge createPhoneCallRequest() {
        return createCommTypeRequest(AuthChallenge.DeliveryMedium.PHONE_CALL);
    }

    private AuthChallenge createSmsRequest() {
        return createCommTypeRequest(AuthChallenge.DeliveryMedium.SMS);
    }

    private boolean isPasswordlessOnly() {
        final AuthenticationManager authenticationManager = AuthenticationManager.getInstance();
        // A remembered user takes the shorter PROVIDE_AUTH_TYPE and PROVIDE_ONE_TIME_PASSWORD
        // challenges instead of the full MFA ones.
        return authenticationManager.isRemembered();
    }

    private void onMfaStateChanged(CognitoNetworkCallState mfaState) {
        this.mfaState.setValue(mfaState);
    }

    public void trackEvent(int eventName, EventParams.ParamsBuilder builder) {
        final AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
        // Adds the phoneNumber field to the caller's builder, so every tracked event carries it.
        analyticsTracker.sendEvent(eventName, builder.putResource(ResourceIds.analytics_param_phone_number, phoneNumber));
    }

    public void setCodeOptions(BottomSheetCodeOptions.CodeOption value) {
        codeOptionsState.setValue(value);
    }

    public void setLastCode(String lastCode) {
        this.lastCode = lastCode;
    }

    public void setRemainingSeconds(int value) {
        remainingSeconds.setValue(value);
    }

    /**
     * Fires codeSendEvent only once the countdown has finished; while it is running the call does
     * nothing.
     */
    public void resetIfNeeded() {
        if (!timerLabel.isTimerRunning()) {
            codeSendEvent.postNullValue();
        }
    }

    public void requestCodeSupportUrl() {
        String requestUrl = ViaDriverApp.getConfigStore().getConfig().features.login.getCognito().getCodeRequestSupportUrl();

        // Built once from the origin of the configured URL; later calls reuse it even if the
        // configured URL changes.
        if (codeSupportService == null) {
            codeSupportService = new Retrofit.Builder()
                    .baseUrl(StringHelper.getOriginFromUrl(requestUrl))
                    .addConverterFactory(GsonConverterFactory.create(GsonProvider.getGson()))
                    .build()
                    .create(AuthApi.class);
        }

        if (codeRequestState == null) {
            codeRequestState = new MutableLiveData<>();
            codeRequestState.setValue(new NetworkCallState(false, false));
        }

        CodeSupportRequest request = new CodeSupportRequest();

        // The path is passed per call, so origin plus path rebuild the configured URL.
        Call<String> responseCall = codeSupportService.postJson(StringHelper.getUrlPath(requestUrl), request);
        // Retrofit on Android delivers callbacks on the main thread, which is why setValue can be
        // used inside them.
        responseCall.enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Any transport failure becomes a BadGatewayError carrying the throwable's
                // message.
                codeRequestState.setValue(new NetworkCallState(false, false, new ViaError(ErrorType.BadGatewayError, t.getMessage())));
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Success follows response.isSuccessful, so a 4xx or 5xx reply is reported as
                // unsuccessful rather than as a failure.
                codeRequestState.setValue(new NetworkCallState(false, response.isSuccessful()));
            }
        });
    }

    void requestCodeByOption(BottomSheetCodeOptions.CodeOption codeOption, String phoneNumber, boolean forceChallenge) {
        // Recorded first so later sendCode and requestCustomMfaOption calls see the chosen option.
        this.selectedCodeOption = codeOption;

        // Under the login flag the session is refreshed and the phone number and forceChallenge
        // are ignored; unlike requestCodeBySms, no event is tracked and the countdown is not
        // started again.
        if (FeatureFlags.isLoginViaOrPhone()) {
            loginHandler.refreshSession();
        } else {
            AuthChallenge challenge;
            if (isPasswordlessOnly()) {
                challenge = createPhoneCallRequest();
            } else {
                challenge = createMfaRequest(AuthChallenge.DeliveryMedium.PHONE_CALL, phoneNumber, forceChallenge);
            }

            loginHandler.submitPasswordRequest(challenge);
        }
    }

    void requestCodeBySms(String phoneNumber, boolean forceChallenge) {
        trackEvent(ResourceIds.analytics_event_request_code_by_sms, new EventParams.ParamsBuilder()
                .putResource(ResourceIds.analytics_param_consent_type, DataTrackingConsentType.ANALYTICS.toString()));
        // The countdown is started again before the request goes out.
        startCodeTimer();

        if (FeatureFlags.isLoginViaOrPhone()) {
            final AuthenticationManager authenticationManager = AuthenticationManager.getInstance();
            // Under the login flag the config authenticator's session is reset instead of sending
            // a challenge.
            authenticationManager.getConfigAuthenticator().resetSession();
        } else {
            AuthChallenge challenge;
            if (isPasswordlessOnly()) {
                challenge = createSmsRequest();
            } else {
                challenge = createMfaRequest(AuthChallenge.DeliveryMedium.SMS, phoneNumber, forceChallenge);
            }

            loginHandler.submitPasswordRequest(challenge);
        }
    }

    void clearCodeOption() {
        this.selectedCodeOption = CodeOption.NONE;
    }

    public void clearAllStates() {
        clearMfaState();
        clearPhoneCallStateInternal();
        clearSmsStateInternal();
    }

    void clearSmsStateOnly() {
        // Writes the cleared state to codeRequestState, not smsState, so requestCodeSupportUrl
        // must have run first.
        codeRequestState.setValue(new CognitoNetworkCallState(false, false, true));
    }

    void clearMfaState() {
        mfaState.setValue(new CognitoNetworkCallState(false, false, true));
    }

    void requestCustomMfaOption() {
        AuthChallenge challenge = new AuthChallenge(ChallengeName.CUSTOM_MFA_OPTION);
        // The answer is the selected option's toString, so it is NONE after clearCodeOption.
        challenge.setAnswer(this.selectedCodeOption.toString());
        loginHandler.submitPasswordRequest(challenge);
    }

    public void setSendingEnabled(boolean value) {
        sendingEnabled.setValue(value);
    }

    void sendCode(String code, String codeType) {
        // Remembered users send the bare code; others get the full challenge chosen in
        // sendCodeToUser.
        if (isPasswordlessOnly()) {
            provideOneTimePassword(code);
        } else {
            sendCodeToUser(code, codeType);
        }
    }

    LiveData<CognitoNetworkCallState> getSmsState() {
        return smsState;
    }

    public SingleLiveEvent<BottomSheetCodeOptions.CodeOption> getCodeOptionsState() {
        return codeOptionsState;
    }

    LiveData<CognitoNetworkCallState> getPhoneCallState() {
        return phoneCallState;
    }

    @Override
    protected void onCleared() {
        // Stops the timer so no tick or finish callback runs after the view model is cleared.
        cancelCodeTimer();
        super.onCleared();
    }

    public LiveData<Integer> getRemainingSeconds() {
        return remainingSeconds;
    }

    public LiveData<Boolean> getSendingEnabled() {
        return sendingEnabled;
    }

    public VoidSingleLiveEvent getTimerLabelSource() {
        return codeSendEvent;
    }

    public MutableLiveData<NetworkCallState> getCodeRequestState() {
        return codeRequestState;
    }

    LiveData<CognitoNetworkCallState> getMfaState() {
        return mfaState;
    }

    public LiveData<CodeInputUiData> getTimerLabel() {
        return timerText;
    }

    public boolean isNewCode(String code) {
        // Objects.equals copes with null: before any setLastCode every non-null code is new, and
        // null is not.
        return !Objects.equals(this.lastCode, code);
    }
}
