/*
 * Reads a vehicle data synthesis over BLE for the selected virtual key. createSingle unwraps the
 * SynthesisRequest from Params and resolves the selected key. It then looks up the scanned device
 * and its connection by the key's Bluetooth name and calls getSynthesis on the service whose
 * runtime class fits the key's module type.
 */
package com.solraria.kaas.library.usecase;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.ble.KaasBleConnection;
import com.solraria.kaas.ble.KaasDevice;
import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.core.repository.entity.ModuleType;
import com.solraria.kaas.library.Callable;
import com.solraria.kaas.library.Checks;
import com.solraria.kaas.library.exception.ble.KaaSBleException;
import com.solraria.kaas.library.executor.ThreadExecutor;
import com.solraria.kaas.library.executor.SchedulerProvider;
import com.solraria.kaas.library.external.SynthesisRequest;
import com.solraria.kaas.library.internal.SelectedVirtualKeyProvider;
import com.solraria.kaas.library.internal.synthesis.UnsupportedSynthesisService;
import com.solraria.kaas.library.internal.synthesis.RabbitSynthesisService;
import com.solraria.kaas.library.internal.synthesis.SynthesisService;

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
public class ReadRawVehicleDataUseCase extends UseCase {

    private final SynthesisService mouseVehicleDataController;
    private final SynthesisService rabbitVehicleDataController;
    private final SelectedVirtualKeyProvider virtualKeyProvider;
    private final KaasBleClient bleClient;

    @Inject
    public ReadRawVehicleDataUseCase(ThreadExecutor schedulers,
                           SchedulerProvider stateProvider,
                           KaasBleClient bleClient,
                           SelectedVirtualKeyProvider virtualKeyProvider,
                           @Named("RabbitVehicleDataController") SynthesisService rabbitVehicleDataController,
                           @Named("MouseVehicleDataController") SynthesisService mouseVehicleDataController) {
        super(schedulers, stateProvider);
        this.bleClient = bleClient;
        this.virtualKeyProvider = virtualKeyProvider;
        this.rabbitVehicleDataController = rabbitVehicleDataController;
        this.mouseVehicleDataController = mouseVehicleDataController;
    }

    @Override
    protected final String tag() {
        return "ReadVehicleData";
    }

    @Override
    public final Single createSingle(Object object) {
        // The argument must be a Params: anything else fails with ClassCastException when
        // createSingle is called, before any Single exists, and a null argument fails on the field
        // read with NullPointerException.
        Params params = (Params) object;
        // The request is taken out here, once, and captured by the lambda, so every subscription
        // reads with the same request.
        SynthesisRequest synthesisRequest = params.synthesisRequest;
        return virtualKeyProvider.getSelectedVirtualKey()
                .flatMap(virtualKey -> readVehicleData(bleClient,
                        Arrays.asList(rabbitVehicleDataController, mouseVehicleDataController),
                        synthesisRequest,
                        virtualKey));
    }

    /**
     * observe and execute only delegate to UseCase; declaring them final stops subclasses from
     * changing them.
     */
    @Override
    public final Callable observe(Object object) {
        return super.observe(object);
    }

    @Override
    public final Callable execute(Object object) {
        return super.execute(object);
    }

    private static SingleSource readVehicleData(KaasBleClient bleClient,
                                       List<SynthesisService> controllers,
                                       SynthesisRequest synthesisRequest,
                                       VirtualKeyPrivate virtualKey) throws Exception {
        KaasDevice device = bleClient.getKaasDevice(virtualKey.getBluetoothName());

        // Without a scanned device there is no connection to read from. This case throws inside
        // the function, while an unsupported module type below is handed to Single.u.
        if (Checks.isNull(device)) {
            throw new KaaSBleException("No active connection or device not scanned");
        }

        KaasBleConnection bleConnection = device.getKaasBleConnection();

        // Example: with a MOUSE key the rabbit service is skipped because the module type does not
        // match, and the mouse service is used only if it is an UnsupportedSynthesisService; a
        // RABBIT key needs a RabbitSynthesisService. Other module types reach the
        // IllegalArgumentException below.
        for (SynthesisService controller : controllers) {
            if ((controller instanceof RabbitSynthesisService)
                    && virtualKey.getSharedDeviceModuleType() == ModuleType.RABBIT) {
                return controller.getSynthesis(bleConnection, synthesisRequest);
            }

            if ((controller instanceof UnsupportedSynthesisService)
                    && virtualKey.getSharedDeviceModuleType() == ModuleType.MOUSE) {
                return controller.getSynthesis(bleConnection, synthesisRequest);
            }
        }

        return Single.error(new IllegalArgumentException("Implementation not available"));
    }

    /**
     * Wraps the request so it fits the base class's untyped parameter; the private constructor
     * makes of() the only way to build one.
     */
    public static final class Params {
        private final SynthesisRequest synthesisRequest;

        private Params(SynthesisRequest synthesisRequest) {
            this.synthesisRequest = synthesisRequest;
        }

        /**
         * A null request is accepted and stored; nothing here checks it.
         */
        public static Params of(SynthesisRequest synthesisRequest) {
            return new Params(synthesisRequest);
        }

        @Override
        public final String toString() {
            // Prints the request through its own toString, or "null" when none was given, as
            // string concatenation does.
            return "Params{" +
                    "synthesisRequest=" + synthesisRequest +
                    '}';
        }
    }
}
