/*
 * Streams the BLE connection state of the device tied to the currently selected virtual key, as
 * public BleConnectionState values. After the same SESSION_OPEN preference check as the
 * Bluetooth-state use case, the selected key is turned into a Flowable and flatMapped into that
 * device's connection-state stream, and each state is then converted by name. The device comes
 * from the client by Bluetooth name, or from a scan when DeviceUtils reports that a scan is needed
 * first.
 */
package com.solraria.kaas.library.usecase;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.ble.KaasBleConnection;
import com.solraria.kaas.ble.KaasDevice;
import com.solraria.kaas.ble.internal.scan.KaasScanResult;
import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.library.DeviceUtils;
import com.solraria.kaas.library.exception.SessionClosedException;
import com.solraria.kaas.library.executor.SchedulerProvider;
import com.solraria.kaas.library.executor.ThreadExecutor;
import com.solraria.kaas.library.external.BleConnectionState;
import com.solraria.kaas.library.internal.SelectedVirtualKeyProvider;
import com.solraria.kaas.library.preferences.KaasPreferences;

import io.reactivex.Flowable;

import org.reactivestreams.Publisher;

import javax.inject.Inject;


public class ConnectionStateChangedUseCase extends UseCase<BleConnectionState, Object> {
  private final KaasPreferences sessionManager;

  
  private final SelectedVirtualKeyProvider virtualKeyStore;

  
  private final KaasBleClient bleClient;

  @Inject
  public ConnectionStateChangedUseCase(ThreadExecutor threadExecutor, SchedulerProvider postExecutionThread, KaasPreferences sessionManager, SelectedVirtualKeyProvider virtualKeyStore, KaasBleClient bleClient) {
    super(threadExecutor, postExecutionThread);
    this.sessionManager = sessionManager;
    this.virtualKeyStore = virtualKeyStore;
    this.bleClient = bleClient;
  }

  @Override
  protected final Flowable<BleConnectionState> createFlowable(Object params) {
    if (!sessionManager.getBoolean(KaasPreferences.Key.SESSION_OPEN)) {
      return Flowable.error(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
    }
    // If looking up the selected key fails, that error reaches the subscriber and no device is
    // touched.
    return virtualKeyStore.getSelectedVirtualKey().toFlowable()
        .flatMap(this::observeConnectionState)
        .map(ConnectionStateChangedUseCase::toBleConnectionState);
  }

  private static BleConnectionState toBleConnectionState(KaasBleConnection.BleConnectionState
      bleConnectionState) throws Exception {
    // Relies on both enums having identically named constants. valueOf throws
    // IllegalArgumentException for a name with no public match, and that ends the stream with an
    // error.
    return BleConnectionState.valueOf(bleConnectionState.name());
  }

  // Scans for the device first when it cannot be used directly.
  private Publisher<KaasBleConnection.BleConnectionState> observeConnectionState(VirtualKeyPrivate
      virtualKeyPrivate) throws Exception {
    KaasDevice kaasDevice = bleClient.getKaasDevice(virtualKeyPrivate.getBluetoothName());
    // When a scan is needed, the looked-up device is not used; the scan result supplies the device
    // whose changes are observed.
    if (DeviceUtils.needsScan(kaasDevice)) {
      return bleClient
          .scanKaasDevice(virtualKeyPrivate.getBluetoothName()).toFlowable()
          .map(KaasScanResult::getKaasDevice)
          .flatMap(KaasDevice::observeConnectionStateChanges);
    }
    return kaasDevice.observeConnectionStateChanges();
  }

  @Override
  protected final String tag() {
    return "ConnectionStateChanged";
  }
}
