/*
 * Sends a synthesis-changed request to the device of the selected virtual key through whichever
 * SynthesisService matches that key's shared-device module type, and streams what that service
 * emits. createFlowable first checks the SESSION_OPEN preference and then takes the selected key.
 * sendToController then resolves the device by Bluetooth name, takes its BLE connection and
 * subscribes the chosen service to it with the request. The two services arrive under distinct
 * @Named qualifiers, but the matching tests their concrete classes rather than those qualifiers.
 */
package com.solraria.kaas.library.usecase;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.ble.KaasBleConnection;
import com.solraria.kaas.ble.KaasDevice;
import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.core.repository.entity.ModuleType;
import com.solraria.kaas.library.Callable;
import com.solraria.kaas.library.exception.SessionClosedException;
import com.solraria.kaas.library.exception.ble.KaaSBleException;
import com.solraria.kaas.library.executor.SchedulerProvider;
import com.solraria.kaas.library.executor.ThreadExecutor;
import com.solraria.kaas.library.external.SynthesisChangedRequest;
import com.solraria.kaas.library.internal.SelectedVirtualKeyProvider;
import com.solraria.kaas.library.internal.synthesis.UnsupportedSynthesisService;
import com.solraria.kaas.library.internal.synthesis.RabbitSynthesisService;
import com.solraria.kaas.library.internal.synthesis.SynthesisService;
import com.solraria.kaas.library.preferences.KaasPreferences;

import io.reactivex.Flowable;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import org.reactivestreams.Publisher;

public class VehicleDataChangedUseCase extends UseCase {
  private final KaasPreferences sessionManager;

  
  private final KaasBleClient bleClient;

  
  private final SynthesisService rabbitController;

  
  private final SynthesisService mouseController;

  
  private final SelectedVirtualKeyProvider virtualKeyStore;

  @Inject
  public VehicleDataChangedUseCase(ThreadExecutor threadExecutor, SchedulerProvider postExecutionThread, KaasPreferences sessionManager, KaasBleClient bleClient, SelectedVirtualKeyProvider virtualKeyStore, @Named("RabbitVehicleDataController") SynthesisService rabbitController, @Named("MouseVehicleDataController") SynthesisService mouseController) {
    super(threadExecutor, postExecutionThread);
    this.sessionManager = sessionManager;
    this.bleClient = bleClient;
    this.virtualKeyStore = virtualKeyStore;
    this.rabbitController = rabbitController;
    this.mouseController = mouseController;
  }

  @Override
  public final Callable execute(Object params) {
    return super.execute(params);
  }

  @Override
  public final Callable observe(Object params) {
    return super.observe(params);
  }

  @Override
  public final Flowable createFlowable(Object params) {
    // A null params passes this cast but fails with a NullPointerException when the request is
    // read below. A closed session is reported first, because the flag is checked before that
    // read.
    Params commandParams = (Params) params;
    if (!sessionManager.getBoolean(KaasPreferences.Key.SESSION_OPEN)) {
      return Flowable.error(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
    }
    SynthesisChangedRequest request = commandParams.synthesisChangedRequest;
    // Rabbit comes before mouse, and sendToController returns on the first match in this order.
    List<SynthesisService> controllers = Arrays.asList(rabbitController, mouseController);
    return virtualKeyStore.getSelectedVirtualKey().toFlowable()
        .flatMap(virtualKeyPrivate -> sendToController(bleClient, controllers, request, virtualKeyPrivate));
  }

  // Picks the controller matching the module type of the key's shared device.
  private static Publisher sendToController(KaasBleClient bleClient, List<SynthesisService> controllers, SynthesisChangedRequest request, VirtualKeyPrivate virtualKeyPrivate) throws Exception {
    // Unlike the connection-state use case, no scan is attempted here. A device the client does
    // not know leads to an exception, which inside flatMap becomes an error on the stream.
    KaasDevice kaasDevice = bleClient.getKaasDevice(virtualKeyPrivate.getBluetoothName());
    if (kaasDevice == null) {
      throw new KaaSBleException("No active connection or device not scanned");
    }
    KaasBleConnection kaasBleConnection = kaasDevice.getKaasBleConnection();
    for (SynthesisService controller : controllers) {
      // A RABBIT key needs a RabbitSynthesisService and a MOUSE key needs an
      // UnsupportedSynthesisService. For example, a MOUSE key whose mouse controller was injected
      // as some other class falls through both checks.
      if (controller instanceof RabbitSynthesisService
          && virtualKeyPrivate.getSharedDeviceModuleType() == ModuleType.RABBIT) {
        return controller.subscribe(kaasBleConnection, request);
      } else if (controller instanceof UnsupportedSynthesisService
          && virtualKeyPrivate.getSharedDeviceModuleType() == ModuleType.MOUSE) {
        return controller.subscribe(kaasBleConnection, request);
      }
    }
    // Reached for any other module type, or when no injected service has the required class.
    return Flowable.error(new IllegalArgumentException("Implementation not available"));
  }

  @Override
  protected final String tag() {
    return "VehicleDataChanged";
  }

  public static final class Params {
    private final SynthesisChangedRequest synthesisChangedRequest;

    /**
     * Private, so instances come only from of().
     */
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
