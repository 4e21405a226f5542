/*
 * A single shared instance runs one call-rider request at a time and keeps registered
 * RideListeners informed. beginCall sets the pending flag, disables every listener and sends the
 * network request. An error clears the flag and re-enables listeners at once with the booking id.
 * Success reports the elapsed time and keeps the request pending until a 30-second timeout clears
 * it and re-enables listeners. isIdle exposes the flag, so callers can check it before starting
 * another call.
 */
package app.common;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.core.VelveRenViewModel.RideListener;
import via.driver.general.ViaDriverApp;
import via.driver.network.BaseError;
import via.driver.network.ViaBaseResponse;
import via.driver.network.ViaCallback;
import via.driver.network.via.CallRiderRequestBody;

public class CallRiderManager {
  private final List<RideListener> listeners = new ArrayList<>();
  private static CallRiderManager instance;
  private boolean requestPending;

  private CallRiderManager() {
  }

  public static CallRiderManager getInstance() {
    if (instance == null) {
      instance = new CallRiderManager();
    }
    return instance;
  }

  /**
   * The booking id arrives here as rideId and is passed on to onRideChanged.
   */
  private void notifyFailure(long rideId) {
    requestPending = false;
    for (RideListener listener : listeners) {
      listener.onRideChanged(rideId);
      listener.onEnabledChanged(true);
    }
  }

  /**
   * requestPending stays true here; only onTimeout clears it after success.
   */
  private void notifySuccess(long startTime) {
    scheduleTimeout();
    for (RideListener listener : listeners) {
      listener.onRequestDurationChanged(System.currentTimeMillis() - startTime);
    }
  }

  private void onTimeout() {
    requestPending = false;
    for (RideListener listener : listeners) {
      listener.onEnabledChanged(true);
    }
  }

  private void scheduleTimeout() {
    // The no-argument Handler binds to the calling thread's Looper, so this must run on a thread
    // that has one.
    new Handler().postDelayed(this::onTimeout, TimeUnit.SECONDS.toMillis(30));
  }

  public void addListener(RideListener listener) {
    listeners.add(listener);
  }

  public void beginCall(final long bookingId) {
    requestPending = true;

    for (RideListener listener : listeners) {
      listener.onEnabledChanged(false);
    }

    requestCall(bookingId);
  }

  public boolean isIdle() {
    return !requestPending;
  }

  public boolean hasListener(RideListener rideListener) {
    return listeners.contains(rideListener);
  }

  public void removeListener(RideListener rideListener) {
    listeners.remove(rideListener);
  }

  private void requestCall(final long bookingId) {
    final long startTime = System.currentTimeMillis();
    CallRiderRequestBody CallRiderRequestBody = new CallRiderRequestBody(bookingId);
    ViaDriverApp.getNetworkManager().via().callRiderRequest(CallRiderRequestBody, new ViaCallback<ViaBaseResponse>() {
      @Override
      public void onSuccess(ViaBaseResponse response) {
        notifySuccess(startTime);
      }

      @Override
      public void onError(BaseError baseError) {
        notifyFailure(bookingId);
      }
    });
  }
}
