/*
 * Exposes the BLE client's state changes as the SDK's public BluetoothState values, but only while
 * the SESSION_OPEN preference is true. createFlowable checks that flag once, when the stream is
 * built, and returns an error stream holding a SessionClosedException if it is false. Otherwise
 * each client state is translated one by one through toBluetoothState.
 */
package com.solraria.kaas.library.usecase;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.library.exception.SessionClosedException;
import com.solraria.kaas.library.executor.SchedulerProvider;
import com.solraria.kaas.library.executor.ThreadExecutor;
import com.solraria.kaas.library.external.BluetoothState;
import com.solraria.kaas.library.preferences.KaasPreferences;

import io.reactivex.Flowable;

import javax.inject.Inject;

public class BluetoothStateChangedUseCase extends UseCase<BluetoothState, Object> {
  private final KaasPreferences sessionManager;

  
  private final KaasBleClient bleClient;

  @Inject
  public BluetoothStateChangedUseCase(ThreadExecutor threadExecutor, SchedulerProvider postExecutionThread, KaasPreferences sessionManager, KaasBleClient bleClient) {
    super(threadExecutor, postExecutionThread);
    this.sessionManager = sessionManager;
    this.bleClient = bleClient;
  }

  @Override
  protected final Flowable<BluetoothState> createFlowable(Object params) {
    // The flag is read only here, so a session closed after subscription does not end a stream
    // that is already running.
    if (!sessionManager.getBoolean(KaasPreferences.Key.SESSION_OPEN)) {
      return Flowable.error(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
    }
    return bleClient
        .observeStateChanges()
        .map(BluetoothStateChangedUseCase::toBluetoothState);
  }

  /**
   * Maps each client state to the same-named public constant explicitly, so renaming a listed
   * constant in the client enum breaks compilation rather than the mapping.
   */
  private static BluetoothState toBluetoothState(KaasBleClient.State state) throws Exception {
    switch (state) {
      case BLUETOOTH_NOT_AVAILABLE: return BluetoothState.BLUETOOTH_NOT_AVAILABLE;
      case LOCATION_PERMISSION_NOT_GRANTED: return BluetoothState.LOCATION_PERMISSION_NOT_GRANTED;
      case BLUETOOTH_NOT_ENABLED: return BluetoothState.BLUETOOTH_NOT_ENABLED;
      case LOCATION_SERVICES_NOT_ENABLED: return BluetoothState.LOCATION_SERVICES_NOT_ENABLED;
      case READY: return BluetoothState.READY;
      // A client state without a case here ends the stream with this error, since an exception
      // thrown inside map is sent downstream as onError.
      default: throw new UnsupportedOperationException(String.format("State %s not handled", state));
    }
  }

  @Override
  protected final String tag() {
    return "BluetoothStateChanged";
  }
}
