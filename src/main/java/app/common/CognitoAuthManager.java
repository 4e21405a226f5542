/*
 * Signs a driver in against an AWS Cognito user pool and hands the ID token of the resulting
 * session to other code. The login entry points store an AuthCallback and start an SDK request,
 * and the SDK answers through this object's AuthenticationHandler methods. Challenges also arrive
 * there and are saved as continuations that submitChallengeAnswer or continueAuthentication resume
 * later. refreshToken queues TokenCallbacks and starts one session fetch for the whole queue,
 * which onSuccess or onFailure then drains. The handler methods tell a login from a refresh by
 * whether session is set and whether callback is non-null, so both fields must stay accurate
 * across calls.
 */
package app.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.cityconfig.FeatureFlags;
import app.auth.CognitoTimerListener;
import via.driver.R;
import util.numeric.NumberUtils;

import com.amazonaws.AmazonClientException;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.auth.AnonymousAWSCredentials;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoDevice;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUser;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ChallengeContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.MultiFactorAuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.NewPasswordContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.util.CognitoSecretHash;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.cognitoidentityprovider.AmazonCognitoIdentityProviderClient;
import com.amazonaws.services.cognitoidentityprovider.model.ChallengeNameType;
import com.amazonaws.services.cognitoidentityprovider.model.CodeMismatchException;
import com.amazonaws.services.cognitoidentityprovider.model.ExpiredCodeException;
import com.amazonaws.services.cognitoidentityprovider.model.InvalidParameterException;
import com.amazonaws.services.cognitoidentityprovider.model.NotAuthorizedException;
import com.amazonaws.services.cognitoidentityprovider.model.TooManyFailedAttemptsException;
import com.amazonaws.services.cognitoidentityprovider.model.TooManyRequestsException;
import com.amazonaws.services.cognitoidentityprovider.model.UserNotFoundException;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

import via.driver.analytics.event.LoginResult;
import via.driver.general.AppContext;
import via.driver.general.ViaDriverApp;
import via.driver.model.config.CityConfig;
import via.driver.model.error.ErrorType;
import via.driver.network.BaseError;
import via.driver.network.response.config.features.Cognito;
import via.driver.network.via.ViaError;
import via.driver.ui.fragment.auth.AuthCallback;
import via.driver.ui.fragment.auth.AuthenticationManager;
import via.driver.ui.fragment.auth.TokenCallback;

/**
 * The same instance is passed as the handler to every SDK request, so logins and refreshes all
 * report back through the overridden methods below and share this object's fields.
 */
public class CognitoAuthManager implements AuthenticationHandler {
    /**
     * True when the pool is built from the city config's own pool id, client and region. False
     * when it is built against the configured live URL with the clientId and clientSecret fields.
     * It also picks which client id and secret feed the secret hash in startCustomAuth.
     */
    private final boolean useLegacyFlow;
    private String loginId;
    /**
     * Refresh callers waiting for a single session fetch; an empty registry is what lets
     * refreshToken start a new fetch.
     */
    private ListenerRegistry<TokenCallback> tokenCallbacks;
    /**
     * Set only for v2 city configs with the rollout flag on. The pool then uses the secretless
     * client id with no secret, and custom auth sends no SECRET_HASH.
     */
    private final boolean secretlessClient;
    private CognitoUserPool userPool;
    private CognitoUser user;
    /**
     * Kept for buildAuthDetails, which runs later when the SDK asks for credentials.
     */
    private String password;
    /**
     * Non-null while a login started by signIn, startLoginFlow, startCustomLogin or
     * submitChallengeAnswer waits for its result. Success, failure and the MFA request null it
     * after reporting.
     */
    private AuthCallback callback;
    /**
     * Set only in onSuccess and cleared only in signOut. While it is set, any challenge or
     * credential request from the SDK is treated as a revoked token rather than as a login step.
     */
    private CognitoUserSession session;
    /**
     * Saved by getAuthenticationDetails so that continueAuthentication can resume it.
     */
    private AuthenticationContinuation authContinuation;
    /**
     * Saved by getMFACode and answered by the MFA case of submitChallengeAnswer; parseChallenge
     * can also clear it.
     */
    private MultiFactorAuthenticationContinuation mfaContinuation;
    /**
     * Latest custom challenge, stored by onCustomChallenge and answered by submitChallengeAnswer.
     * onCustomChallenge also inspects it to detect a repeated code challenge.
     */
    private ChallengeContinuation challengeContinuation;
    /**
     * Optional; each loader helper checks it for null before use.
     */
    private CognitoTimerListener loadingListener;
    /**
     * Client id and secret used only by the endpoint pool, and by the secret hash when
     * useLegacyFlow is false.
     */
    private final String clientId = "YOUR_COGNITO_CLIENT_ID";
    private final String clientSecret = "YOUR_COGNITO_CLIENT_SECRET";

    public CognitoAuthManager() {
        CityConfig cityConfig = ViaDriverApp.getConfigStore().getCityConfig();
        Cognito cognito = cityConfig.features.login.getCognito();
        // Either the login flag or a config that does not ask for the custom endpoint selects the
        // legacy default pool.
        useLegacyFlow = FeatureFlags.isLoginViaOrPhone() ||
                        !cognito.getUseCustomAuthEndpoint();
        secretlessClient = cityConfig.rolloutFlags.getShouldUseSecretlessClientId() && cityConfig.isV2;
        // setupPool reads useLegacyFlow and secretlessClient, and loadCurrentUser needs userPool.
        // These calls must therefore stay after the two flags and in this order.
        setupPool(cognito);
        loadCurrentUser();
        tokenCallbacks = new ListenerRegistry<>(getClass().getName());
    }

    /**
     * Runs on the worker thread started by startCustomAuth. The SDK call returns a Runnable that
     * is run right here, and its outcome reaches this object's handler methods. Any exception
     * thrown while starting is posted to the main-thread handler as a message with what -1.
     */
    private void initiateAuth(AuthenticationDetails auth, Handler handler) {
        try {
            Timber.tag("CognitoFlow").d("initiateUserAuthentication");
            user.initiateUserAuthentication(auth, this, true).run();
        } catch (Exception ex) {
            handler.obtainMessage(-1, ex).sendToTarget();
        }
    }

    /**
     * Only sends an analytics event; waiting callers are not told. A null exception or message
     * falls back to the token refresh error string, and for a null exception withExceptionType
     * leaves the type unset.
     */
    private void reportError(Exception e) {
        String err = (e == null || e.getMessage() == null)
                ? AppContext.getResources().getString(R.string.refreshing_token_error)
                : e.getMessage();

        ViaError error = withExceptionType(new ViaError(ErrorType.CognitoError, err), e);

        EventParams.ParamsBuilder params = new EventParams.ParamsBuilder()
                .putResource(R.string.message_attribute, error.getExceptionType())
                .putResource(R.string.message_attribute_1, error.getMessage());

        AnalyticsTracker.getInstance().sendEvent(R.string.event_cognito_error, params);
    }

    /**
     * The loader helpers map to listener events: showLoader starts the timer, hideLoader reports a
     * failed session and resetLoader a reset. Each does nothing without a listener.
     */
    private void showLoader() {
        if (loadingListener != null) {
            loadingListener.onTimerStarted();
        }
    }

    private void hideLoader() {
        if (loadingListener != null) {
            loadingListener.onSessionFailed();
        }
    }

    private void resetLoader() {
        if (loadingListener != null) {
            loadingListener.onSessionReset();
        }
    }

    /**
     * Gives every waiting refresh caller the current token through notifyVerified, using the
     * registry's notifyAndClear.
     */
    private void dispatchTokenVerified() {
        tokenCallbacks.notifyAndClear((callback) -> notifyVerified(callback));
    }

    /**
     * Builds a pool whose identity provider client uses anonymous credentials and sends its
     * requests to the city's live URL. The pool id is the fixed "cognito_userPoolId", and the
     * client values come from the fields.
     */
    private void setupEndpointPool(Cognito cognito) {
        String url = ViaDriverApp.getConfigStore().getCityConfig().base.liveUrl;
        Timber.tag("CognitoFlow").d("onCognitoWithEndpointFlow :: url = %s", url);
        AmazonCognitoIdentityProviderClient provider = new AmazonCognitoIdentityProviderClient(new AnonymousAWSCredentials());
        provider.setEndpoint(url);

        userPool = new CognitoUserPool(AppContext.getApp(), "cognito_userPoolId", clientId, clientSecret, provider);
    }

    /**
     * Builds the pool from the config's pool id and region. A secretless client passes its
     * secretless id and a null secret; otherwise the regular id and secret are used.
     */
    private void setupDefaultPool(Cognito cognito) {
        Timber.tag("CognitoFlow").d("onCognitoWithoutEndpointFlow :: secretless client = " + secretlessClient);
        userPool = new CognitoUserPool(AppContext.getApp(),
                cognito.getUserPoolId(),
                secretlessClient ? cognito.getSecretlessClientId() : cognito.getClientId(),
                secretlessClient ? null : cognito.getClientSecret(),
                resolveRegion(cognito));
    }

    /**
     * Clears saved challenges and persists the auth method and username, so loadCurrentUser can
     * restore this user next time. The login callback and success analytics run only when a login
     * is waiting. Refresh callers and the loader are always notified, since a login success also
     * settles any queued refresh.
     */
    private void onLoginSuccess() {
        clearChallenges();
        AppContext.getConfigAdapter().saveAuthType(AuthenticationManager.getInstance().getMethod().name());
        AppContext.getConfigAdapter().saveLastUsedUsername(getUsername());
        Timber.tag("CognitoFlow").d("CognitoManager on token success");

        if (callback != null) {
            AnalyticsTracker.getInstance().dispatchEvent(new LoginResult(true, loginId, null, null, null));
            callback.onFinished();
            callback = null;
        }

        dispatchTokenVerified();
        resetLoader();
    }

    /**
     * Fails every waiting refresh caller with TOKEN_REFRESH_ERROR through notifyError.
     */
    private void failPendingTokenRequests() {
        Timber.tag("CognitoFlow").d("onTokenError");
        tokenCallbacks.notifyAndClear((callback) -> notifyError(callback));
    }

    /**
     * Leaves callback set, so the same caller still receives the outcome of its next challenge
     * answer. The failure analytics event is sent even when no callback is set.
     */
    private void onLoginError(BaseError error) {
        Timber.tag("CognitoFlow").d("onUserAuthenticatedError :: %s", error);
        if (callback != null) {
            callback.onError(error);
        }
        AnalyticsTracker.getInstance().dispatchEvent(new LoginResult(false, null, error.getErrorType(), error.getErrorCode(), error.getMessage()));
    }

    /**
     * Starts a CUSTOM_CHALLENGE login that sends only the username; the server's challenges come
     * back through authenticationChallenge.
     */
    private void startCustomAuth(String username) {
        Timber.tag("CognitoFlow").d("startCustomAuth :: secretless client = " + secretlessClient);

        Map<String, String> map = new HashMap<>();
        map.put("USERNAME", username);
        Cognito cognito = ViaDriverApp.getConfigStore().getCityConfig().features.login.getCognito();
        // The legacy flow hashes with the config's client secret and id, and the endpoint flow
        // with the fields, matching the client each pool was built with.
        String hashKey = useLegacyFlow ? cognito.getClientSecret() : clientSecret;


        // A secretless client has no secret to hash with, so SECRET_HASH is omitted. Otherwise the
        // SDK's CognitoSecretHash computes it from the username, client id and secret.
        if (!secretlessClient) {
            String id = useLegacyFlow ? cognito.getClientId() : clientId;
            String secretHash = CognitoSecretHash.getSecretHash(username, id, hashKey);
            map.put("SECRET_HASH", secretHash);
        }

        AuthenticationDetails auth = new AuthenticationDetails(username, map, null);
        auth.setAuthenticationType("CUSTOM_CHALLENGE");
        // Reports a failure of the background authentication on the main thread
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Only what -1 is ever sent, by initiateAuth when starting the request throws. The
                // exception object is not read, so every such failure shows the generic
                // BadGatewayError message.
                if (msg.what == -1) {
                    ViaError error = new ViaError(ErrorType.BadGatewayError, AppContext.getResources().getString(R.string.generic_error_message));
                    Timber.tag("CognitoFlow").d("error " + error.getMessage());
                    CognitoAuthManager.this.onLoginError(error);
                }
            }
        };
        // The auth request starts on a new thread so the network call stays off the caller's
        // thread.
        new Thread(() -> initiateAuth(auth, handler)).start();
    }

    /**
     * Records the exception class and, if present, its cause's class. For example, an
     * AmazonClientException caused by a SocketTimeoutException becomes
     * "AmazonClientException:SocketTimeoutException". A null exception throws inside the try, and
     * the error is returned without a type.
     */
    private ViaError withExceptionType(ViaError error, Exception e) {
        try {
            String exception = e.getClass().getSimpleName();
            exception = e.getCause() != null
                    ? exception + ":" + e.getCause().getClass().getSimpleName()
                    : exception;
            error.setExceptionType(exception);
        } catch (Exception ignore) {

        }
        return error;
    }

    private void clearChallenges() {
        mfaContinuation = null;
        authContinuation = null;
        challengeContinuation = null;
    }

    private void setupPool(Cognito cognito) {
        if (useLegacyFlow) {
            setupDefaultPool(cognito);
        } else {
            setupEndpointPool(cognito);
        }
    }

    /**
     * Builds the challenge from the server parameters "auth_challenge_type" and "error_key".
     * valueOf throws for a missing or unknown name, and the catches leave the defaults UNKNOWN and
     * NONE. An unknown type is then guessed from the parameters: a USERNAME entry gives
     * CUSTOM_MFA_OPTION and also drops any saved MFA continuation; otherwise a "foo" entry gives
     * CUSTOM_MFA_CODE. Because of that side effect, calling it on an old continuation can also
     * clear mfaContinuation.
     */
    private AuthChallengeError parseChallenge(Map<String, String> params) {
        AuthChallengeError.ChallengeName challengeName = AuthChallengeError.ChallengeName.UNKNOWN;
        AuthChallengeError.CognitoErrorCode errorCode = AuthChallengeError.CognitoErrorCode.NONE;

        String challengeType = params.get("auth_challenge_type");
        String rawErrorKey = params.get("error_key");

        try {
            errorCode = AuthChallengeError.CognitoErrorCode.valueOf(rawErrorKey);
        } catch (Exception ignore) {
        }

        try {
            challengeName = AuthChallengeError.ChallengeName.valueOf(challengeType);
        } catch (Exception e) {
            Timber.tag("CognitoFlow").w("unknown challenge");
            if (params.get("USERNAME") != null) {
                mfaContinuation = null;
                challengeName = AuthChallengeError.ChallengeName.CUSTOM_MFA_OPTION;
            } else if (params.get("foo") != null) {
                challengeName = AuthChallengeError.ChallengeName.CUSTOM_MFA_CODE;
            }
        }
        Timber.tag("CognitoFlow").w("New custom challenge: (%s) with params: %s", challengeName, params);
        return new AuthChallengeError(challengeName, errorCode, params);
    }

    /**
     * A blank or null region in the config falls back to the SDK's default region; otherwise the
     * name is passed to Regions.fromName.
     */
    private Regions resolveRegion(Cognito cognito) {
        Regions regions;
        if (!StringHelper.isBlankOrNull(cognito.getUserPoolRegion())) {
            regions = Regions.fromName(cognito.getUserPoolRegion());
        } else {
            regions = Regions.DEFAULT_REGION;
        }
        return regions;
    }

    /**
     * Credentials for the password path: the current user's id, the stored password, and
     * validation data carrying the device id under "imei_hash".
     */
    private AuthenticationDetails buildAuthDetails() {
        Map<String, String> validationData = new HashMap<>();
        validationData.put("imei_hash", ClientInfo.getDeviceId());

        return new AuthenticationDetails(getUsername(), password, validationData);
    }

    /**
     * Checks run in order and the first match wins. Anything else, NotAuthorizedException
     * included, becomes a CognitoError with no message. Network failures are recognised by the
     * cause of an AmazonClientException: a timeout always means no connection. An unknown host
     * counts as a generic error only when the connectivity monitor says the internet is reachable.
     */
    private ViaError mapException(Exception exception) {
        ViaError error;
        if (exception instanceof UserNotFoundException) {
            String driverSupport = AppContext.getResources().getString(R.string.driver_not_found_with_driver_support,
                    ViaDriverApp.getConfigStore().getCityConfig().strings.templates.brandNameShort);
            error = new ViaError(ErrorType.NoSuchDriver, driverSupport);

        } else if (exception instanceof CodeMismatchException  ||
                   exception instanceof ExpiredCodeException) {
            String incorrectPasscode = AppContext.getResources().getString(R.string.wrong_password_error);
            error = new ViaError(ErrorType.IncorrectCurrentPasswordError, incorrectPasscode);

        } else if (exception instanceof AmazonClientException && exception.getCause() != null && exception.getCause() instanceof SocketTimeoutException) {
            error = new ViaError(ErrorType.NoConnectionError, AppContext.getResources().getString(R.string.connection_error));

        } else if (exception instanceof AmazonClientException && exception.getCause() != null && exception.getCause() instanceof UnknownHostException) {
            boolean isInternetAvailable = ViaDriverApp.getConnectivityMonitor().isInternetConnectionAvailable();
            error = isInternetAvailable ?
                    new ViaError(ErrorType.AmazonGenericError, AppContext.getResources().getString(R.string.generic_error_message)) :
                    new ViaError(ErrorType.NoConnectionError, AppContext.getResources().getString(R.string.connection_error));
        } else if (exception instanceof TooManyFailedAttemptsException ||
                   exception instanceof TooManyRequestsException) {
            // Both throttling exceptions are AmazonServiceException subclasses, so the cast holds,
            // and the service error code is put into the message.
            String format = AppContext.getResources().getString(R.string.too_many_attempts_please_try_later, ((AmazonServiceException)exception).getErrorCode());
            error = new ViaError(ErrorType.TooManyAttempts, format);

        } else {
            error = new ViaError(ErrorType.CognitoError, null);
        }
        return withExceptionType(error, exception);
    }

    /**
     * Ignored when there is no callback. For a not-remembered user, a new custom challenge after a
     * CUSTOM_MFA_CODE one is reported as a wrong code. It then stores the new continuation and
     * returns.
     */
    private void onCustomChallenge(ChallengeContinuation challenge) {
        if (callback != null) {
            AuthChallengeError authError = parseChallenge(challenge.getParameters());
            AuthChallengeError.CognitoErrorCode errorKey = authError.getErrorKey();
            if (!AuthenticationManager.getInstance().isRemembered()) {
                if (challengeContinuation != null &&
                    parseChallenge(challengeContinuation.getParameters()).getChallengeName() == AuthChallengeError.ChallengeName.CUSTOM_MFA_CODE) {
                    String incorrectOtp = AppContext.getResources().getString(R.string.wrong_password_error);
                    onLoginError(new ViaError(ErrorType.CustomChallengeError, incorrectOtp));
                    showLoader();
                    challengeContinuation = challenge;
                    return;
                }
            }

            // Saved before error handling, so the answer to a retried challenge always goes to the
            // newest continuation.
            challengeContinuation = challenge;
            if (errorKey != AuthChallengeError.CognitoErrorCode.NONE) {
                if (errorKey == AuthChallengeError.CognitoErrorCode.LOCKOUT) {
                    // Minutes come from TimeUtil.getMinutesPart on the seconds left and choose the
                    // plural form of the message. A missing or non-numeric value reports nothing
                    // and leaves the loader unchanged.
                    String seconds = challenge.getParameters().get("lockout_seconds_left");
                    if (!TextUtils.isEmpty(seconds) &&
                        NumberUtils.isNumeric(seconds)) {
                        int lockoutMinutes = TimeUtil.getMinutesPart(Integer.parseInt(seconds));
                        String msg = AppContext.getResources().getQuantityString( R.plurals.locked_out_message, lockoutMinutes, lockoutMinutes);
                        onLoginError(new ViaError(ErrorType.CognitoLockout, msg));
                        showLoader();
                    }
                } else {
                    // Other error keys are turned into an error type by the challenge object and
                    // reported with no message.
                    onLoginError(new ViaError(authError.toErrorType(), null));
                    showLoader();
                }
            } else {
                Timber.tag("CognitoFlow").d("challenge requested");
                // A challenge without an error goes to the caller through onSuccess, and callback
                // stays set for the answer.
                callback.onSuccess(authError);
                showLoader();
            }
        }
    }

    /**
     * Answers the challenge at once without asking the user: it sets the response and the
     * continuation's password, then continues the task. The cast relies on the SDK handing over a
     * NewPasswordContinuation for this challenge name.
     */
    private void handleNewPasswordChallenge(ChallengeContinuation challenge) {
        String password = "YOUR_NEW_PASSWORD";

        challenge.setChallengeResponse(ChallengeNameType.NEW_PASSWORD_REQUIRED.toString(), password);
        ((NewPasswordContinuation) challenge).setPassword(password);
        challenge.continueTask();
    }

    private boolean hasSession() {
        return session != null;
    }

    /**
     * Without a saved username the pool gives a user named "no_user". So user is never null after
     * construction, and isLoggedIn reports false for that placeholder.
     */
    private void loadCurrentUser() {
        String currentUsername = AppContext.getConfigAdapter().getLastUsedUsername();
        user = currentUsername != null ? userPool.getUser(currentUsername) : userPool.getUser("no_user");
    }

    private boolean isSessionValid() {
        return hasSession() && session.isValid();
    }

    /**
     * Passes true as the second argument; refreshToken passes false when it answers from the
     * still-valid cached session.
     */
    private void notifyVerified(TokenCallback callback) {
        if (callback != null) {
            callback.onTokenVerified(getAccessToken(), true);
        }
    }

    private static void notifyError(TokenCallback callback) {
        if (callback != null) {
            callback.onTokenError(AuthenticationManager.AuthFailure.TOKEN_REFRESH_ERROR);
        }
    }

    /**
     * Password login: the SDK reports through this object, and when it needs credentials
     * getAuthenticationDetails supplies the stored password. This works only while session is
     * null, because otherwise the credential request is treated as a revoked token.
     */
    public void signIn(String driverCode, String password, AuthCallback callback) {
        this.callback = callback;
        this.user = userPool.getUser(driverCode);
        this.password = password;
        user.getSessionInBackground(this);
    }

    /**
     * session is cleared first, so later SDK events are handled as login steps rather than as
     * refresh results.
     */
    public void signOut() {
        Timber.tag("CognitoFlow").d("logOut");
        session = null;
        clearChallenges();
        user.signOut();
        AppContext.getConfigAdapter().clearLastUsedUsername();
        // Reloads the user from storage after the last used username is removed, so the
        // "no_user" placeholder is loaded.
        loadCurrentUser();
    }

    /**
     * Custom challenge login for a given id. The password is stored, but only the username is sent
     * at the start.
     */
    public void startLoginFlow(String driverId, String password, AuthCallback callback) {
        user = userPool.getUser(driverId);
        this.password = password;
        this.callback = callback;
        startCustomAuth(driverId);
    }

    /**
     * Restarts custom auth for the current user, for example the one restored from the last used
     * username.
     */
    public void startCustomLogin(AuthCallback callback) {
        this.callback = callback;
        startCustomAuth(getUsername());
    }

    /**
     * A null callback keeps the one already set, so after getMFACode has cleared it, a caller
     * passing null gets no result. The custom cases expect onCustomChallenge to have stored a
     * continuation. The MFA case does nothing when no MFA continuation is saved.
     */
    public void submitChallengeAnswer(AuthChallenge challengeResult, AuthCallback callback) {
        if (callback != null) {
            this.callback = callback;
        }

        switch (challengeResult.getChallengeName()) {
            case MFA:
                String mfaOtp = (String) challengeResult.getMetadata().get("one_time_password");

                if (mfaContinuation != null) {
                    mfaContinuation.setMfaCode(mfaOtp);
                    mfaContinuation.continueTask();
                }
                break;
            case CUSTOM_MFA_OPTION:
                String cognitoOption = challengeResult.getAnswer();

                challengeContinuation.setChallengeResponse("ANSWER", cognitoOption);
                challengeContinuation.continueTask();
                break;
            case CUSTOM_MFA_CODE:
                String customOtp = (String) challengeResult.getMetadata().get("one_time_password");

                challengeContinuation.setChallengeResponse("ANSWER", customOtp);
                challengeContinuation.continueTask();
                break;
            default:
                // Any other challenge sends the answer plus the caller's metadata as client
                // metadata. Before that, it writes the challenge name into that same map under
                // "auth_challenge_type".
                challengeResult.getMetadata().put("auth_challenge_type", challengeResult.getChallengeName().name());
                challengeContinuation.setChallengeResponse("ANSWER", challengeResult.getAnswer());
                challengeContinuation.setClientMetaData(challengeResult.getMetadata());
                challengeContinuation.continueTask();
        }
    }

    /**
     * Resumes the continuation saved by getAuthenticationDetails, which must have run first or
     * authContinuation is null.
     */
    public void continueAuthentication() {
        if (getUsername() != null) {
            authContinuation.continueTask();
        }
    }

    public void setLoadingListener(CognitoTimerListener listener) {
        loadingListener = listener;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    @Override
    public void authenticationChallenge(ChallengeContinuation challenge) {
        if (hasSession()){
            Timber.tag("CognitoFlow").d("authenticationChallenge :: token has been revoked");
            failPendingTokenRequests();
        } else {
            Timber.tag("CognitoFlow").d("authenticationChallenge :: no session :: challenge = %s", challenge.getChallengeName());
            if (challenge.getChallengeName().equals(ChallengeNameType.NEW_PASSWORD_REQUIRED.toString())) {
                handleNewPasswordChallenge(challenge);
            } else if (challenge.getChallengeName().equals(ChallengeNameType.CUSTOM_CHALLENGE.toString())) {
                onCustomChallenge(challenge);
            }
        }
    }

    @Override
    public void getMFACode(MultiFactorAuthenticationContinuation mfaContinuations) {
        if (hasSession()) {
            Timber.tag("CognitoFlow").d("getMFACode :: token has been revoked");
            failPendingTokenRequests();
        } else {
            Timber.tag("CognitoFlow").d("getMFACode :: no session :: user id exists - continue to code verify");
            mfaContinuation = mfaContinuations;

            if (callback != null) {
                callback.onSuccess(new AuthChallengeError(AuthChallengeError.ChallengeName.MFA, null, null));
                callback = null;
            }

            showLoader();
        }
    }

    @Override
    public void getAuthenticationDetails(AuthenticationContinuation authContinuations, String username) {
        // Same rule as authenticationChallenge: with a session, waiting refresh callers fail
        // instead of logging in again with the stored password.
        if (hasSession()){
            Timber.tag("CognitoFlow").d("getAuthenticationDetails :: token has been revoked");
            failPendingTokenRequests();
        } else {
            Timber.tag("CognitoFlow").d("getAuthenticationDetails :: login flow");
            authContinuation = authContinuations;
            // buildAuthDetails reads getUsername and password, so signIn or startLoginFlow must
            // have set both.
            authContinuation.setAuthenticationDetails(buildAuthDetails());
            authContinuation.continueTask();
        }
    }

    @Override
    public void onSuccess(CognitoUserSession userSession, CognitoDevice newDevice) {
        Timber.tag("CognitoFlow").d("onSuccess");
        this.session = userSession;
        onLoginSuccess();
    }

    /**
     * Returns the JWT of the session's ID token, or null when there is no session or it is no
     * longer valid.
     */
    public String getAccessToken() {
        return isSessionValid() ? session.getIdToken().getJWTToken() : null;
    }

    public CognitoUserSession getSession() {
        return session;
    }

    /**
     * Answers at once from a valid session; otherwise it queues the caller and starts a fetch only
     * if the queue was empty. Example with an expired session and two callers: the first finds no
     * listeners, is added and starts getSessionInBackground. The second finds one listener and is
     * only added. onSuccess or onFailure later answers both. A user who is not logged in fails
     * immediately with USER_NOT_AUTHENTICATED.
     */
    public void refreshToken(TokenCallback callback) {
        if (isLoggedIn()) {
            if (isSessionValid()) {
                callback.onTokenVerified(session.getIdToken().getJWTToken(), false);
            } else {
                Timber.tag("CognitoFlow").d("CognitoManager refresh token");
                boolean refresh = !tokenCallbacks.hasListeners();
                tokenCallbacks.addListener(callback);
                if (refresh) {
                    user.getSessionInBackground(this);
                }
            }
        } else {
            callback.onTokenError(AuthenticationManager.AuthFailure.USER_NOT_AUTHENTICATED);
        }
    }

    @Override
    public void onFailure(Exception exception) {
        ViaError error = mapException(exception);
        if (callback != null) {
            Timber.tag("CognitoFlow").d("onFailure :: login flow :: exception - %s, cause - %s", exception, exception.getCause());
            if (exception instanceof NotAuthorizedException) {
                hideLoader();
                AuthenticationManager.getInstance().handleAuthError(new ViaError(ErrorType.CognitoAuthError, null));
            } else {
                callback.onError(error);
            }
            callback = null;
            AnalyticsTracker.getInstance().dispatchEvent(new LoginResult(false, null, error.getErrorType(), error.getErrorCode(), error.getMessage()));
        } else {
            Timber.tag("CognitoFlow").d("onFailure :: refresh token :: exception - %s, cause - %s", exception, exception.getCause());

            reportError(exception);
            // Only these two exceptions fail waiting callers as a refresh error. Any other error
            // reaches them as a connectivity issue, which no caller turns into a logout.
            if (exception instanceof NotAuthorizedException || exception instanceof InvalidParameterException) {
                failPendingTokenRequests();
            } else {
                Timber.tag("CognitoFlow").d("onFailure :: ignoring the error");
                tokenCallbacks.notifyAndClear((callback) -> callback.onTokenError(AuthenticationManager.AuthFailure.CONNECTIVITY_ISSUE));
            }
        }
    }

    /**
     * The SDK user's id, which is the "no_user" placeholder when no username was saved.
     */
    public String getUsername() {
        return user.getUserId();
    }

    /**
     * Logged in means a real user id: a null user, a null id or the "no_user" placeholder all
     * count as logged out.
     */
    public boolean isLoggedIn() {
        return user != null && getUsername() != null && !getUsername().equals("no_user");
    }


}
