package com.solraria.kaas.library.commands;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.ble.KaasBleConnection;
import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.core.repository.entity.ModuleType;
import com.solraria.kaas.library.exception.SessionClosedException;
import com.solraria.kaas.library.execution.SchedulersProvider;
import com.solraria.kaas.library.execution.StateProvider;
import com.solraria.kaas.library.external.Item;
import com.solraria.kaas.library.internal.VirtualKeyProvider;
import com.solraria.kaas.library.internal.vehicledata.MouseVehicleDataController;
import com.solraria.kaas.library.internal.vehicledata.RabbitVehicleDataController;
import com.solraria.kaas.library.internal.vehicledata.VehicleDataController;
import com.solraria.kaas.library.session.SessionManager;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * This class is used internally to process the discover vehicle data command.
 * It uses the proper requester depending on the virtual key's module type.
 * If discovering vehicle data is not supported for this virtual key type then an
 * {@link IllegalArgumentException} is emitted.
 */
public class DiscoverVehicleDataCommand extends BaseCommand<List<Item>, Object> {

    private final VehicleDataController mouseVehicleDataController;
    private final VehicleDataController rabbitVehicleDataController;
    private final VirtualKeyProvider virtualKeyProvider;
    private final KaasBleClient bleClient;
    private final SessionManager sessionManager;

    @Inject
    DiscoverVehicleDataCommand(SchedulersProvider schedulers,
                               StateProvider stateProvider,
                               SessionManager sessionManager,
                               KaasBleClient bleClient,
                               VirtualKeyProvider virtualKeyProvider,
                               @Named("RabbitVehicleDataController") VehicleDataController rabbitVehicleDataController,
                               @Named("MouseVehicleDataController") VehicleDataController mouseVehicleDataController) {
        super(schedulers, stateProvider);
        this.sessionManager = sessionManager;
        this.bleClient = bleClient;
        this.virtualKeyProvider = virtualKeyProvider;
        this.rabbitVehicleDataController = rabbitVehicleDataController;
        this.mouseVehicleDataController = mouseVehicleDataController;
    }

    @Override
    protected final String getName() {
        return "DiscoverVehicleData";
    }

    @Override
    public final Single<List<Item>> buildSource(Object ignore) {
        // The session state is read when the source is built, not when it is subscribed. With the
        // session closed, no key lookup or Bluetooth access happens.
        if (!sessionManager.isInState(SessionManager.SessionState.SESSION_OPEN)) {
            return Single.error(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
        }

        // Both controllers are offered, and the key's module type picks one in
        // discoverVehicleData.
        return virtualKeyProvider.getVirtualKey()
                .x(virtualKey -> discoverVehicleData(bleClient,
                        Arrays.asList(rabbitVehicleDataController, mouseVehicleDataController),
                        virtualKey));
    }

    private static SingleSource<List<Item>> discoverVehicleData(KaasBleClient bleClient,
                                                       List<VehicleDataController> controllers,
                                                       VirtualKeyPrivate virtualKey)
            throws Exception {
        // The device is looked up by the Bluetooth name stored in the virtual key.
        KaasBleConnection bleConnection = bleClient.getKaasDevice(virtualKey.getBluetoothName())
                .getKaasBleConnection();

        // Routing goes by each controller's runtime class together with the key's module type, not
        // by which field holds it. Swapping the @Named bindings would therefore not change which
        // controller serves a key.
        for (VehicleDataController controller : controllers) {
            if ((controller instanceof RabbitVehicleDataController)
                    && virtualKey.getSharedDeviceModuleType() == ModuleType.RABBIT) {
                return controller.discoverVehicleData(bleConnection);
            }

            if ((controller instanceof MouseVehicleDataController)
                    && virtualKey.getSharedDeviceModuleType() == ModuleType.MOUSE) {
                return controller.discoverVehicleData(bleConnection);
            }
        }

        // Any module type other than RABBIT or MOUSE, e.g. RCK, ends here with
        // IllegalArgumentException.
        return Single.error(new IllegalArgumentException("Implementation not available"));
    }

}
