package com.solraria.kaas.library.commands;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.ble.KaasBleConnection;
import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.core.repository.entity.ModuleType;
import com.solraria.kaas.library.CommandTask;
import com.solraria.kaas.library.exception.SessionClosedException;
import com.solraria.kaas.library.execution.PostExecutionThread;
import com.solraria.kaas.library.executor.ThreadExecutor;
import com.solraria.kaas.library.external.SynthesisChangedRequest;
import com.solraria.kaas.library.internal.VirtualKeyStore;
import com.solraria.kaas.library.internal.controller.MouseVehicleDataController;
import com.solraria.kaas.library.internal.controller.RabbitVehicleDataController;
import com.solraria.kaas.library.internal.controller.VehicleDataController;
import com.solraria.kaas.library.session.SessionManager;

import io.reactivex.Flowable;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import streams.StreamSource;

/**
 * Sends a synthesis-changed request through the controller that matches the module type of the
 * current virtual key's shared device.
 */
public class VehicleDataChangedCommand extends BaseCommand {
  private final SessionManager sessionManager;

  
  private final KaasBleClient bleClient;

  
  private final VehicleDataController rabbitController;

  
  private final VehicleDataController mouseController;

  
  private final VirtualKeyStore virtualKeyStore;

  /**
   * Both controllers are injected under the same interface and told apart only by name. Which one
   * is used is decided later by its runtime class.
   */
  @Inject
  VehicleDataChangedCommand(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread, SessionManager sessionManager, KaasBleClient bleClient, VirtualKeyStore virtualKeyStore, @Named("RabbitVehicleDataController") VehicleDataController rabbitController, @Named("MouseVehicleDataController") VehicleDataController mouseController) {
    super(threadExecutor, postExecutionThread);
    this.sessionManager = sessionManager;
    this.bleClient = bleClient;
    this.virtualKeyStore = virtualKeyStore;
    this.rabbitController = rabbitController;
    this.mouseController = mouseController;
  }

  @Override
  public final CommandTask execute(Object params) {
    return super.execute(params);
  }

  @Override
  public final CommandTask submit(Object params) {
    return super.submit(params);
  }

  @Override
  public final Flowable buildStream(Object params) {
    // params must be a Params instance; anything else fails here with ClassCastException.
    Params commandParams = (Params) params;
    // The session check runs before the key store or BLE client is touched.
    if (!sessionManager.isInState(SessionManager.SessionState.SESSION_OPEN)) {
      return Flowable.error(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
    }
    SynthesisChangedRequest request = commandParams.synthesisChangedRequest;
    // The list order sets the check order, Rabbit before Mouse. Each branch also requires a
    // matching module type, so for one key at most one branch can apply.
    List<VehicleDataController> controllers = Arrays.asList(rabbitController, mouseController);
    return virtualKeyStore.getVirtualKey().V()
        .G(virtualKeyPrivate -> sendToController(bleClient, controllers, request, virtualKeyPrivate));
  }

  // Picks the controller matching the module type of the key's shared device.
  private static StreamSource sendToController(KaasBleClient bleClient, List<VehicleDataController> controllers, SynthesisChangedRequest request, VirtualKeyPrivate virtualKeyPrivate) throws Exception {
    // The device is looked up before any controller is matched, so this lookup runs even when no
    // controller fits.
    KaasBleConnection kaasBleConnection = bleClient.getKaasDevice(virtualKeyPrivate.getBluetoothName()).getKaasBleConnection();
    // The first controller whose class and the key's module type both match is used, and the rest
    // are skipped.
    for (VehicleDataController controller : controllers) {
      if (controller instanceof RabbitVehicleDataController
          && virtualKeyPrivate.getSharedDeviceModuleType() == ModuleType.RABBIT) {
        return controller.sendSynthesisChanged(kaasBleConnection, request);
      } else if (controller instanceof MouseVehicleDataController
          && virtualKeyPrivate.getSharedDeviceModuleType() == ModuleType.MOUSE) {
        return controller.sendSynthesisChanged(kaasBleConnection, request);
      }
    }
    // Reached when the module type is neither RABBIT nor MOUSE, or when no injected controller has
    // the matching class.
    return Flowable.error(new IllegalArgumentException("Implementation not available"));
  }

  @Override
  protected final String commandName() {
    return "VehicleDataChanged";
  }

  /**
   * Params can only be created through of(). The request is stored as given, null included.
   */
  public static final class Params {
    private final SynthesisChangedRequest synthesisChangedRequest;

    private Params(SynthesisChangedRequest synthesisChangedRequest) {
      this.synthesisChangedRequest = synthesisChangedRequest;
    }

    public static Params of(SynthesisChangedRequest synthesisChangedRequest) {
      return new Params(synthesisChangedRequest);
    }

    @Override
    public final String toString() {
      return "Params{" +
          "synthesisChangedRequest=" + synthesisChangedRequest +
          '}';
    }
  }
}
