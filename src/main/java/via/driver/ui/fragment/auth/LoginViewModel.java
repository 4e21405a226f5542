/*
 * Runs the work after authentication: the driver info fetch, the config fetch and the first
 * heartbeat. pendingCalls counts the outstanding calls and lastError keeps the most recent
 * failure. finishPendingCall and recordError count down, and the call that reaches zero ends the
 * batch: onLoginSuccess when no error was kept, otherwise postNetworkError or showError. Day-plan
 * mode skips that ending, because the heartbeat result then completes login through
 * completeDayPlanLogin and the coordinator event. Whether a driver id is stored decides most
 * branches. driverInfoLoaded and loginSuccess stay set until the view calls their reset methods.
 */
package via.driver.ui.fragment.auth;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.atomic.AtomicInteger;

import timber.log.Timber;

import app.common.AnalyticsTracker;
import app.shift.ShiftManager;
import app.util4.VoidSingleLiveEvent;

import via.driver.analytics.event.DayPlanModeClearingVanInfo;
import via.driver.analytics.event.DayPlanModeSkippingPlateScreen;
import via.driver.analytics.event.DayPlanModeSuccessfulLogin;
import via.driver.general.AppContext;
import via.driver.general.ViaDriverApp;
import via.driver.network.BaseError;
import via.driver.network.NetworkCallState;
import via.driver.network.ViaCallback;
import via.driver.network.response.GetDriverInfoResponse;
import via.driver.network.response.HeartbeatResponse;
import via.driver.network.response.config.ViaConfigResponse;
import via.driver.v2.analytics.events.FirstHeartbeat;

public class LoginViewModel extends BaseLoginViewModel {

  private boolean driverInfoFetched = false;
  private BaseError lastError;

  private MutableLiveData<Boolean> driverInfoLoaded = new MutableLiveData<>();
  private MutableLiveData<Boolean> loginSuccess = new MutableLiveData<>();
  private final VoidSingleLiveEvent coordinator = new VoidSingleLiveEvent();
  /**
   * Null until onLoginStarted or onProgressChanged creates it; finishPendingCall treats null as
   * "last call done".
   */
  private AtomicInteger pendingCalls;

  public LoginViewModel(
      Application application,
      AuthNetworkSource source
  ) {
    super(application, source);
  }

  private void routeDayPlanLogin() {
    // Day plan: fetch config and heartbeat, or complete at once without a driver id. Otherwise
    // only a stored driver id settles one pending call.
    if (isDayPlanEnabled()) {
      Timber.d("AuthFlow:: Day plan enabled");
      AnalyticsTracker.getInstance().dispatchEvent(new DayPlanModeSkippingPlateScreen());
      proceedAfterLogin();
    } else if (hasDriverId()) {
      finishPendingCall();
    }
  }

  private void proceedAfterLogin() {
    if (hasDriverId()) {
      fetchConfig();
      sendFirstHeartbeat();
    } else {
      completeDayPlanLogin();
    }
  }

  private boolean hasDriverId() {
    // Driver id is stored as a numeric string; "0" means none, and a non-numeric value throws
    // NumberFormatException.
    return Long.parseLong(AppContext.getConfigAdapter().getDriverId()) != 0;
  }

  private boolean isDayPlanEnabled() {
    return ViaDriverApp.getConfigStore()
        .getCityConfig().features.dayPlan.getEnabled();
  }

  private void postNetworkError() {
    networkCallState.setValue(new NetworkCallState(false, false, lastError));
  }

  private void onLoginStarted() {
    if (isDayPlanEnabled()) {
      alwaysAllowed = true;
      setCanSubmit(Boolean.TRUE);
    } else if (hasDriverId()) {
      // onProgressChanged sets the counter to 2 and clears lastError before the increment below
      // raises it to 3.
      setProcessing(false);
      onProgressChanged(false);
      // The driver-info call is in this batch too: routeDayPlanLogin settles it right after.
      pendingCalls.incrementAndGet();
    } else {
      setProcessing(false);
      // Without a driver id only the driver info result is awaited.
      pendingCalls = new AtomicInteger(1);
      loading.setValue(Boolean.TRUE);
    }
    refreshEvent.postNullValue();
  }

  private void recordError(BaseError e) {
    lastError = e;
    // When the error arrives last, the batch ends with showError instead of the postNetworkError
    // path.
    if (pendingCalls.decrementAndGet() == 0) {
      showError(e);
    }
  }

  private void finishPendingCall() {
    // Example: counter 3, config fails (2, lastError set), heartbeat succeeds (1), then driver
    // info settles here (0) and postNetworkError reports the config error.
    if (pendingCalls == null || pendingCalls.decrementAndGet() == 0) {
      if (lastError == null) {
        onLoginSuccess(AppContext.getConfigAdapter().getDriverId());
      } else {
        postNetworkError();
      }
    }
  }

  private void fetchDriverInfo() {
    // A second login reuses the stored driver info and goes straight to routing.
    if (driverInfoFetched) {
      routeDayPlanLogin();
      return;
    }
    authRepository.fetchDriverInfoV1(new ViaCallback<GetDriverInfoResponse>() {
      @Override
      public void onSuccess(GetDriverInfoResponse response) {
        AppContext.getConfigAdapter().saveDriverAccount(response.getAccount());
        AppContext.getConfigAdapter().saveLoginRefCode(response.getDriverReferralCode());
        AppContext.getConfigAdapter().saveLoginDriverTags(response.getDriverTags());
        // Marked fetched before registering the listener and signalling, so canAutoStartShift is
        // already true for observers of driverInfoLoaded.
        driverInfoFetched = true;
        registerAuthListener();
        driverInfoLoaded.setValue(Boolean.TRUE);
      }

      @Override
      public void onError(BaseError e) {
        // Without a driver id the failure is ignored and nothing counts down.
        if (hasDriverId()) {
          // With the login flow enabled a driver-info failure counts as finished and is not kept
          // in lastError.
          if (AuthenticationManager.getInstance().isLoginFlowEnabled()) {
            finishPendingCall();
          } else {
            recordError(e);
          }
        }
      }
    });
  }

  private void sendFirstHeartbeat() {
    AnalyticsTracker.getInstance().dispatchEvent(new FirstHeartbeat());
    authRepository.sendHeartbeat(getLastKnownLocations(), new ViaCallback<HeartbeatResponse>() {
      @Override
      public void onSuccess(HeartbeatResponse response) {
        ShiftManager shiftManager = ViaDriverApp.getShiftManager();
        // Supplier selection uses the response mode and shift modes before those modes and the
        // status are stored.
        shiftManager.selectSupplier(response.getMode(), response.getShiftModes(), false);
        shiftManager.setShiftModes(response.getShiftModes());
        shiftManager.setShiftStatus(response.getShiftStatus());
        if (isDayPlanEnabled()) {
          completeDayPlanLogin();
        } else {
          finishPendingCall();
        }
      }

      @Override
      public void onError(BaseError e) {
        if (isDayPlanEnabled()) {
          AnalyticsTracker.getInstance().dispatchEvent(
              new DayPlanModeClearingVanInfo("First heartbeat in login failed")
          );
          // In day-plan mode a failed first heartbeat clears the session, yet login still
          // completes.
          AppContext.getConfigAdapter().clearSession();
          completeDayPlanLogin();
        } else {
          // A heartbeat failure never sets lastError; it only counts down.
          finishPendingCall();
        }
      }
    });
  }

  private void fetchConfig() {
    authRepository.fetchConfig(new ViaCallback<ViaConfigResponse>() {
      @Override
      public void onSuccess(ViaConfigResponse response) {
        // In day-plan mode the config result is ignored, and the heartbeat alone ends login.
        if (!isDayPlanEnabled()) {
          finishPendingCall();
        }
      }

      @Override
      public void onError(BaseError e) {
        if (!isDayPlanEnabled()) {
          recordError(e);
        }
      }
    });
  }

  private void completeDayPlanLogin() {
    AnalyticsTracker.getInstance().dispatchEvent(new DayPlanModeSuccessfulLogin());
    onLoginSuccess(AppContext.getConfigAdapter().getDriverId());
    // Fired after onLoginSuccess so coordinator observers run once login is recorded.
    coordinator.postNullValue();
  }

  /**
   * A shift can start on its own only once the driver info is loaded and names a driver.
   */
  public boolean canAutoStartShift() {
    return driverInfoFetched && hasDriverId();
  }

  public LiveData<Boolean> getLoginSuccess() {
    return loginSuccess;
  }

  public VoidSingleLiveEvent getCoordinator() {
    return coordinator;
  }

  public LiveData<Boolean> getDriverInfoLoaded() {
    return driverInfoLoaded;
  }

  public void resetLoginSuccess() {
    // Stays FALSE until the next onAuthError sets it to TRUE.
    loginSuccess.setValue(Boolean.FALSE);
  }

  public void resetDriverInfoLoaded() {
    driverInfoLoaded.setValue(Boolean.FALSE);
  }

  @Override
  protected void onLoginComplete() {
    // Driver info is fetched by itself here; the other calls start through onProgressChanged or
    // the routing after it.
    setProcessing(true);
    fetchDriverInfo();
  }

  @Override
  protected void onAuthError(BaseError e) {
    // Order matters: onLoginStarted sets up pendingCalls, which routeDayPlanLogin then counts
    // down.
    onLoginStarted();
    routeDayPlanLogin();
    loginSuccess.setValue(Boolean.TRUE);
  }

  @Override
  protected void onProgressChanged(boolean withDriverInfo) {
    setProcessing(true);
    // config and heartbeat, plus driver info when requested, must all finish
    pendingCalls = new AtomicInteger(withDriverInfo ? 3 : 2);
    // Cleared so an error from an earlier batch cannot decide this one.
    lastError = null;

    if (withDriverInfo) {
      fetchDriverInfo();
    }
    fetchConfig();
    sendFirstHeartbeat();
  }
}
