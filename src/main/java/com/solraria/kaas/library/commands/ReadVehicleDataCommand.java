package com.solraria.kaas.library.commands;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.ble.KaasBleConnection;
import com.solraria.kaas.ble.KaasDevice;
import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.core.repository.entity.ModuleType;
import com.solraria.kaas.library.CommandExecution;
import com.solraria.kaas.library.NullChecks;
import com.solraria.kaas.library.exception.ble.KaaSBleException;
import com.solraria.kaas.library.execution.SchedulersProvider;
import com.solraria.kaas.library.execution.StateProvider;
import com.solraria.kaas.library.external.SynthesisRequest;
import com.solraria.kaas.library.internal.VirtualKeyProvider;
import com.solraria.kaas.library.internal.vehicledata.MouseVehicleDataController;
import com.solraria.kaas.library.internal.vehicledata.RabbitVehicleDataController;
import com.solraria.kaas.library.internal.vehicledata.VehicleDataController;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * This class is used internally to process the read vehicle data command.
 * It uses the proper requester depending on the virtual key's module type.
 * If the read vehicle data is not supported for this virtual key type then an
 * {@link IllegalArgumentException} is emitted.
 */
public class ReadVehicleDataCommand extends BaseCommand {

    private final VehicleDataController mouseVehicleDataController;
    private final VehicleDataController rabbitVehicleDataController;
    private final VirtualKeyProvider virtualKeyProvider;
    private final KaasBleClient bleClient;

    @Inject
    ReadVehicleDataCommand(SchedulersProvider schedulers,
                           StateProvider stateProvider,
                           KaasBleClient bleClient,
                           VirtualKeyProvider virtualKeyProvider,
                           @Named("RabbitVehicleDataController") VehicleDataController rabbitVehicleDataController,
                           @Named("MouseVehicleDataController") VehicleDataController mouseVehicleDataController) {
        super(schedulers, stateProvider);
        this.bleClient = bleClient;
        this.virtualKeyProvider = virtualKeyProvider;
        this.rabbitVehicleDataController = rabbitVehicleDataController;
        this.mouseVehicleDataController = mouseVehicleDataController;
    }

    @Override
    protected final String getName() {
        return "ReadVehicleData";
    }

    @Override
    public final Single buildSource(Object object) {
        // The argument must be a Params made with Params.of; anything else fails here with
        // ClassCastException. The request is read now, before the virtual key is fetched.
        Params params = (Params) object;
        SynthesisRequest synthesisRequest = params.synthesisRequest;
        return virtualKeyProvider.getVirtualKey()
                .x(virtualKey -> readVehicleData(bleClient,
                        Arrays.asList(rabbitVehicleDataController, mouseVehicleDataController),
                        synthesisRequest,
                        virtualKey));
    }

    /**
     * Only delegates to BaseCommand. Declaring it final stops subclasses from changing it.
     */
    @Override
    public final CommandExecution createExecution(Object object) {
        return super.createExecution(object);
    }

    @Override
    public final CommandExecution execute(Object object) {
        return super.execute(object);
    }

    private static SingleSource readVehicleData(KaasBleClient bleClient,
                                       List<VehicleDataController> controllers,
                                       SynthesisRequest synthesisRequest,
                                       VirtualKeyPrivate virtualKey) throws Exception {
        KaasDevice device = bleClient.getKaasDevice(virtualKey.getBluetoothName());

        // Without a scanned device there is no connection to read from. This case throws inside
        // the function, while an unsupported module type below is handed to Single.u.
        if (NullChecks.isNull(device)) {
            throw new KaaSBleException("No active connection or device not scanned");
        }

        KaasBleConnection bleConnection = device.getKaasBleConnection();

        // Routing uses each controller's runtime class plus the key's module type, so either bound
        // controller is found no matter its place in the list.
        for (VehicleDataController controller : controllers) {
            if ((controller instanceof RabbitVehicleDataController)
                    && virtualKey.getSharedDeviceModuleType() == ModuleType.RABBIT) {
                return controller.readVehicleData(bleConnection, synthesisRequest);
            }

            if ((controller instanceof MouseVehicleDataController)
                    && virtualKey.getSharedDeviceModuleType() == ModuleType.MOUSE) {
                return controller.readVehicleData(bleConnection, synthesisRequest);
            }
        }

        // Reached for any module type other than RABBIT or MOUSE.
        return Single.error(new IllegalArgumentException("Implementation not available"));
    }

    public static final class Params {
        private final SynthesisRequest synthesisRequest;

        /**
         * Private, so Params can only be made through of.
         */
        private Params(SynthesisRequest synthesisRequest) {
            this.synthesisRequest = synthesisRequest;
        }

        public static Params of(SynthesisRequest synthesisRequest) {
            return new Params(synthesisRequest);
        }

        @Override
        public final String toString() {
            return "Params{" +
                    "synthesisRequest=" + synthesisRequest +
                    '}';
        }
    }
}
