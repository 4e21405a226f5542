package com.solraria.kaas.library.commands;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.ble.KaasBleConnection;
import com.solraria.kaas.ble.KaasDevice;
import com.solraria.kaas.ble.internal.scan.KaasScanResult;
import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.library.DeviceUtils;
import com.solraria.kaas.library.exception.SessionClosedException;
import com.solraria.kaas.library.execution.PostExecutionThread;
import com.solraria.kaas.library.executor.ThreadExecutor;
import com.solraria.kaas.library.external.BleConnectionState;
import com.solraria.kaas.library.internal.VirtualKeyStore;
import com.solraria.kaas.library.session.SessionManager;

import io.reactivex.Flowable;

import javax.inject.Inject;

import streams.StreamSource;

/**
 * Streams connection state changes for the device named by the current virtual key, mapped onto
 * the public BleConnectionState.
 */
public class BleConnectionStateCommand extends BaseCommand<BleConnectionState, Object> {
  private final SessionManager sessionManager;

  
  private final VirtualKeyStore virtualKeyStore;

  
  private final KaasBleClient bleClient;

  @Inject
  public BleConnectionStateCommand(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread, SessionManager sessionManager, VirtualKeyStore virtualKeyStore, KaasBleClient bleClient) {
    super(threadExecutor, postExecutionThread);
    this.sessionManager = sessionManager;
    this.virtualKeyStore = virtualKeyStore;
    this.bleClient = bleClient;
  }

  @Override
  protected final Flowable<BleConnectionState> buildStream(Object params) {
    // Checked once at build time, before the key store is read.
    if (!sessionManager.isInState(SessionManager.SessionState.SESSION_OPEN)) {
      return Flowable.error(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
    }
    return virtualKeyStore.getVirtualKey().V()
        .G(this::observeConnectionState)
        .P(BleConnectionStateCommand::toBleConnectionState);
  }

  /**
   * Maps by constant name, so both enums must keep identical names. A name missing from
   * BleConnectionState makes valueOf throw IllegalArgumentException.
   */
  private static BleConnectionState toBleConnectionState(KaasBleConnection.BleConnectionState
      bleConnectionState) throws Exception {
    return BleConnectionState.valueOf(bleConnectionState.name());
  }

  // Scans for the device first when it cannot be used directly.
  private StreamSource observeConnectionState(VirtualKeyPrivate
      virtualKeyPrivate) throws Exception {
    // The device is looked up by the key's Bluetooth name. DeviceUtils.needsScan decides whether
    // this handle can be observed directly.
    KaasDevice kaasDevice = bleClient.getKaasDevice(virtualKeyPrivate.getBluetoothName());
    if (DeviceUtils.needsScan(kaasDevice)) {
      // On this path, states come from the device in the scan result, not from the handle looked
      // up above.
      return bleClient
          .scanKaasDevice(virtualKeyPrivate.getBluetoothName()).toFlowable()
          .map(KaasScanResult::getKaasDevice)
          .flatMap(KaasDevice::observeConnectionStateChanges);
    }
    return kaasDevice.observeConnectionStateChanges();
  }

  @Override
  protected final String commandName() {
    return "ConnectionStateChanged";
  }
}
