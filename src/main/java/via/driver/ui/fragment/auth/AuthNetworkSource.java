/*
 * Wraps the auth and driver network calls used during sign-in. The two Cognito-style flows,
 * password login and challenge responses, publish their progress into one LiveData, callState.
 * Observers such as BaseAuthViewModel therefore see the same sequence for both: a start state,
 * then a challenge, finish or error state from the callback. The other methods pass a caller's
 * ViaCallback straight to the network manager or config store and keep no state of their own. All
 * callState updates use setValue, so they must run on the main thread.
 */
package via.driver.ui.fragment.auth;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;

import app.cityconfig.CityConfigCallback;
import app.cityconfig.CityConfigManager;

import app.common.AuthChallenge;
import app.common.AuthChallengeError;

import via.driver.general.ViaDriverApp;
import via.driver.model.location.LocationObservation;
import via.driver.network.BaseError;
import via.driver.network.CognitoNetworkCallState;
import via.driver.network.ViaCallback;
import via.driver.network.response.HeartbeatResponse;
import via.driver.network.response.config.ViaConfigResponse;
import via.driver.network.via.GetDriverInfoRequestBody;
import via.driver.network.via.HeartbeatRequestBody;
import via.driver.v2.network.account.GetDriverDrmIdResponse;
import via.driver.v2.network.account.GetDriverInfoResponse;

public class AuthNetworkSource {

  /**
   * Single stream shared by loginWithPassword and sendAuthRequest; getCallStateLiveData exposes it
   * read-only.
   */
  private final MutableLiveData<CognitoNetworkCallState> callState = new MutableLiveData<>();

  void loginWithPassword(String username, String password) {
    // Published before the request is made, so observers get the opening (true, false) state ahead
    // of any callback.
    callState.setValue(new CognitoNetworkCallState(true, false));
    AuthenticationManager.getInstance().loginWithCredentials(
        username,
        password,
        new AuthCallback() {
          @Override
          public void onSuccess(AuthChallengeError challenge) {
            // A returned challenge travels inside the state so the screen can answer it through
            // sendAuthRequest.
            callState.setValue(new CognitoNetworkCallState(challenge));
          }

          @Override
          public void onFinished() {
            // The base AuthCallback behaviour runs first; only then is the finished (false, true)
            // state published.
            super.onFinished();
            callState.setValue(new CognitoNetworkCallState(false, true));
          }

          @Override
          public void onError(BaseError e) {
            callState.setValue(new CognitoNetworkCallState(false, false, e));
          }
        }
    );
  }

  public void sendHeartbeat(
      ArrayList<LocationObservation> locations,
      ViaCallback<HeartbeatResponse> callback
  ) {
    HeartbeatRequestBody body = new HeartbeatRequestBody();
    body.setLocationData(locations);
    // The location list is placed in a fresh HeartbeatRequestBody; the callback receives the
    // response unchanged.
    ViaDriverApp.getNetworkManager().via().heartbeatRequest(body, callback);
  }

  LiveData<CognitoNetworkCallState> getCallStateLiveData() {
    return callState;
  }

  public void updateCityRegion(CityConfigCallback callback) {
    CityConfigManager configManager = ViaDriverApp.getConfigStore();
    // Refetches the city config for the real city id of the config currently held, so the stored
    // config must already exist.
    configManager.fetchCityConfig(configManager.getCityConfig().getRealCityId(), callback);
  }

  public void fetchConfig(ViaCallback<ViaConfigResponse> callback) {
    ViaDriverApp.getConfigStore().fetchViaConfig(callback);
  }

  public void fetchDriverDrmId(
      String cityId,
      String tenantId,
      String driverId,
      ViaCallback<GetDriverDrmIdResponse> callback
  ) {
    // Goes through the preLogin client, with the ids passed exactly as given.
    ViaDriverApp.getNetworkManager().preLogin().getDriverDrmId(cityId, tenantId, driverId, callback);
  }

  public void fetchDriverInfo(ViaCallback<GetDriverInfoResponse> callback) {
    ViaDriverApp.getNetworkManager().account().getDriverInfoRequest(callback);
  }

  /**
   * Legacy driver-info call on the via() client, sent with an empty request body; fetchDriverInfo
   * uses the account() client instead.
   */
  public void fetchDriverInfoV1(ViaCallback<via.driver.network.response.GetDriverInfoResponse> callback) {
    ViaDriverApp.getNetworkManager().via().getDriverInfoRequest(new GetDriverInfoRequestBody(), callback);
  }

  void sendAuthRequest(AuthChallenge authChallenge) {
    // Mirrors loginWithPassword's states, so one observer handles both the first login and every
    // later challenge round.
    callState.setValue(new CognitoNetworkCallState(true, false));
    AuthenticationManager.getInstance()
        .getConfigAuthenticator()
        .respondToChallenge(authChallenge, new AuthCallback() {
          @Override
          public void onSuccess(AuthChallengeError challenge) {
            callState.setValue(new CognitoNetworkCallState(challenge));
          }

          @Override
          public void onFinished() {
            super.onFinished();
            callState.setValue(new CognitoNetworkCallState(false, true));
          }

          @Override
          public void onError(BaseError e) {
            callState.setValue(new CognitoNetworkCallState(false, false, e));
          }
        });
  }
}
