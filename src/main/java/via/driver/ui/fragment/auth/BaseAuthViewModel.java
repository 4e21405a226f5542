/*
 * Shared base for the auth screens' view models. Every CognitoNetworkCallState from
 * AuthNetworkSource is relayed into callState and also sets loadingState, which is true only while
 * a call is pending. Local failures, such as no connection, being offline or a failed DRM id
 * lookup, are written straight into callState and leave loadingState unchanged. Login actions
 * build AuthChallenge metadata for the passwordless SMS, password and MFA flows. Subclasses supply
 * the password and phone number and may override onDrmIdReceived. Focus, signup and reset requests
 * reach the fragment through one-shot and LiveData events.
 */
package via.driver.ui.fragment.auth;

import app.sheets.Transition;


import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import res.StringIds;

import via.driver.analytics.event.OnDrmIdRequestFailed;
import via.driver.analytics.event.OnDrmIdRequestSucceeded;
import via.driver.general.ViaAndroidViewModel;
import via.driver.general.ViaDriverApp;
import via.driver.model.error.ErrorType;
import via.driver.network.BaseError;
import via.driver.network.CognitoNetworkCallState;
import via.driver.network.NetworkCallState;
import via.driver.network.ViaCallback;
import via.driver.network.response.config.features.DataTrackingConsentType;
import via.driver.network.via.ViaError;
import via.driver.v2.network.account.GetDriverDrmIdResponse;

import app.common.AnalyticsTracker;
import app.common.AuthChallenge;
import app.common.AuthChallengeError;
import app.common.EventParams;
import app.common.StatusChecker;
import app.common.StringHelper;

import app.util4.SingleLiveEvent;
import app.util4.VoidSingleLiveEvent;

public abstract class BaseAuthViewModel extends ViaAndroidViewModel {

  /**
   * Mediator so that network states and locally raised errors reach observers through one
   * LiveData.
   */
  MediatorLiveData<CognitoNetworkCallState> callState = new MediatorLiveData<>();
  protected final MutableLiveData<Boolean> loadingState = new MutableLiveData<>();

  private final SingleLiveEvent<String> signupLinkEvent = new SingleLiveEvent<>();
  private final MutableLiveData<Transition> dialogState = new MutableLiveData<>();
  private final VoidSingleLiveEvent eventSignal = new VoidSingleLiveEvent();
  private final AuthNetworkSource networkSource;
  protected String driverId;

  BaseAuthViewModel(
      Application application,
      AuthNetworkSource networkSource,
      String driverId
  ) {
    super(application);
    this.networkSource = networkSource;
    // The source is attached in the constructor, so every state published by networkSource goes
    // through onCallStateChanged from the start.
    callState.addSource(
        networkSource.getCallStateLiveData(),
        (CognitoNetworkCallState state) -> onCallStateChanged(state)
    );
    this.driverId = driverId;
  }

  private void onDrmIdFailed(BaseError e) {
    // Logged with the stored driverId field, not the key that was sent in the request.
    logEvent(new OnDrmIdRequestFailed(driverId));
    callState.setValue(new CognitoNetworkCallState(false, false, e));
  }

  private void onCallStateChanged(CognitoNetworkCallState state) {
    callState.setValue(state);
    // Any state other than PENDING, including success, failure and challenge, turns loading off.
    setLoadingState(state.getState() == NetworkCallState.State.PENDING);
  }

  public void openSignup() {
    final String signupLink = ViaDriverApp.getConfigStore().getCityConfig().features.signup.signupLink;
    // Only a valid web URL sends the analytics event and fires the one-shot link event; any other
    // value does nothing.
    if (StringHelper.isValidWebUrl(signupLink)) {
      AnalyticsTracker.getInstance().sendEvent(
          StringIds.event_open_sign_up,
          new EventParams.ParamsBuilder().putResourceValue(
                  StringIds.param_call_to_action,
                  StringIds.value_sign_up
              )
              .putResource(StringIds.param_consent_type, DataTrackingConsentType.ANALYTICS.toString())
      );
      signupLinkEvent.setValue(signupLink);
    }
  }

  void showNoConnection() {
    callState.setValue(new CognitoNetworkCallState(false, false, true));
  }

  /**
   * City and tenant ids come from the current city config; driverKey is sent as the driver id of
   * the request.
   */
  public void requestDrmId(String driverKey) {
    String cityId = ViaDriverApp.getConfigStore().getCityConfig().getCityId();
    String tenantId = ViaDriverApp.getConfigStore().getCityConfig().base.getTenantId();
    networkSource.fetchDriverDrmId(
        cityId,
        tenantId,
        driverKey,
        new ViaCallback<GetDriverDrmIdResponse>() {
          @Override
          public void onSuccess(GetDriverDrmIdResponse response) {
            // A blank or null DRM id in a successful response is reported as a NoConnectionError
            // failure, the same path a network error takes.
            if (!StringHelper.isBlankOrNull(response.getDrmId())) {
              logEvent(new OnDrmIdRequestSucceeded(driverId, response.getDrmId()));
              onDrmIdReceived(response.getDrmId());
            } else {
              onDrmIdFailed(new ViaError(ErrorType.NoConnectionError, null));
            }
          }

          @Override
          public void onError(BaseError e) {
            onDrmIdFailed(e);
          }
        });
  }

  public void setLoadingState(boolean loading) {
    loadingState.setValue(loading);
  }

  /**
   * The fragment passes motion-layout ids here; dismiss is carried unchanged into the Transition.
   */
  public void emitFocusEvent(int id, int dialogState, boolean dismiss) {
    this.dialogState.setValue(new Transition(id, dialogState, dismiss));
  }

  public void loginWithPhoneNumber() {
    // The subclass's phone number serves as the username, together with its current password.
    loginWithUsername(getPhoneNumber());
  }

  public void loginWithUsername(String username) {
    networkSource.loginWithPassword(username, getPassword());
  }

  public void requestPasswordlessSms() {
    // Both SMS passwordless and password login use PROVIDE_AUTH_TYPE and differ only in their
    // metadata.
    AuthChallenge authChallenge = new AuthChallenge(AuthChallengeError.ChallengeName.PROVIDE_AUTH_TYPE);

    authChallenge.putMetadata(
        "auth_type",
        AuthChallenge.AuthFlowType.PASSWORDLESS.name()
    );
    authChallenge.putMetadata(
        "comm_type",
        AuthChallenge.DeliveryMedium.SMS.name()
    );

    networkSource.sendAuthRequest(authChallenge);
  }

  public void loginWithPasswordInput(String password) {
    AuthChallenge authChallenge = new AuthChallenge(AuthChallengeError.ChallengeName.PROVIDE_AUTH_TYPE);
    authChallenge.putMetadata(
        "auth_type",
        AuthChallenge.AuthFlowType.PASSWORD.name()
    );
    // The password goes into the challenge metadata as given.
    authChallenge.putMetadata("password", password);

    networkSource.sendAuthRequest(authChallenge);
  }

  LiveData<CognitoNetworkCallState> getCallState() {
    return callState;
  }

  void startMfaWithMethod(AuthChallengeError.ChallengeName challenge) {
    // Uses the subclass's phone number; callers with a specific number use startMfa directly.
    startMfa(
        challenge,
        getPhoneNumber()
    );
  }

  void startMfa(AuthChallengeError.ChallengeName challenge, String phoneNumber) {
    // The challenge name comes from the caller, while the metadata is fixed: passwordless flow,
    // SMS method, the StatusChecker value under imei_hash, and the phone number.
    AuthChallenge authChallenge = new AuthChallenge(challenge);
    authChallenge.putMetadata(
        "auth_type",
        AuthChallenge.AuthFlowType.PASSWORDLESS.name()
    );
    authChallenge.putMetadata(
        "mfa_auth_method",
        AuthChallenge.DeliveryMedium.SMS.name()
    );
    authChallenge.putMetadata(
        "imei_hash",
        StatusChecker.getStatus()
    );
    authChallenge.putMetadata(
        "phone_number",
        phoneNumber
    );
    networkSource.sendAuthRequest(authChallenge);
  }

  public LiveData<Boolean> getLoadingState() {
    return loadingState;
  }

  public VoidSingleLiveEvent getEventSignal() {
    return eventSignal;
  }

  public SingleLiveEvent<String> getSignupLinkLive() {
    return signupLinkEvent;
  }

  public LiveData<Transition> getDialogState() {
    return dialogState;
  }

  public boolean hasSavedSession() {
    return AuthenticationManager.getInstance().isRemembered();
  }

  public boolean hasSignupLink() {
    // Checks only that the link is non-empty, while openSignup also requires a valid web URL, so a
    // non-empty malformed link gives true here yet opens nothing.
    return !ViaDriverApp.getConfigStore().getCityConfig().features.signup.signupLink.isEmpty();
  }

  boolean isValidUsername(String username) {
    return AuthenticationManager.getInstance().isUsernameValid(username);
  }

  public void trackEvent(int event, EventParams.ParamsBuilder params) {
    // The driver id parameter is added to the caller's builder before sending.
    AnalyticsTracker.getInstance().sendEvent(event, params.putResource(StringIds.param_driver_id, driverId));
  }

  public boolean handleOfflineState() {
    // Offline, this posts the offline error and returns true, so the caller sends nothing. With a
    // network available it posts nothing and returns false.
    if (!ViaDriverApp.getConnectivityMonitor().isInternetConnectionAvailable()) {
      callState.setValue(new CognitoNetworkCallState(false, false, new ViaError(ErrorType.RequestNotPermittedWhileOffline, null)));
      return true;
    }
    return false;
  }

  /**
   * No-op hook; requestDrmId calls it only with a non-blank id.
   */
  protected void onDrmIdReceived(String drmId) {

  }

  public void resetEventSignal() {
    // UsernameFragment answers this signal by moving to the username-focused state.
    eventSignal.postNullValue();
  }

  protected abstract String getPassword();

  protected abstract String getPhoneNumber();
}
