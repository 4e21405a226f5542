/*
 * Lists the items a vehicle offers for reading, as a Single. createSingle first checks the session
 * flag in KaasPreferences, then resolves the selected virtual key. It finds the key's scanned BLE
 * device and connection and hands that connection to whichever synthesis service fits the key's
 * module type. Services are matched by their runtime class, not by which field or qualifier holds
 * them, so swapping the two injections still routes by class.
 */
package com.solraria.kaas.library.usecase;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.ble.KaasBleConnection;
import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.core.repository.entity.ModuleType;
import com.solraria.kaas.library.exception.SessionClosedException;
import com.solraria.kaas.library.exception.ble.KaaSBleException;
import com.solraria.kaas.library.executor.ThreadExecutor;
import com.solraria.kaas.library.executor.SchedulerProvider;
import com.solraria.kaas.library.external.Item;
import com.solraria.kaas.library.internal.SelectedVirtualKeyProvider;
import com.solraria.kaas.library.internal.synthesis.UnsupportedSynthesisService;
import com.solraria.kaas.library.internal.synthesis.RabbitSynthesisService;
import com.solraria.kaas.library.internal.synthesis.SynthesisService;
import com.solraria.kaas.library.preferences.KaasPreferences;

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
public class DiscoverVehicleDataUseCase extends UseCase<List<Item>, Object> {

    private final SynthesisService mouseVehicleDataController;
    private final SynthesisService rabbitVehicleDataController;
    private final SelectedVirtualKeyProvider virtualKeyProvider;
    private final KaasBleClient bleClient;
    /**
     * Only the SESSION_OPEN flag is read from these preferences.
     */
    private final KaasPreferences sessionManager;

    @Inject
    public DiscoverVehicleDataUseCase(ThreadExecutor schedulers,
                               SchedulerProvider stateProvider,
                               KaasPreferences sessionManager,
                               KaasBleClient bleClient,
                               SelectedVirtualKeyProvider virtualKeyProvider,
                               @Named("RabbitVehicleDataController") SynthesisService rabbitVehicleDataController,
                               @Named("MouseVehicleDataController") SynthesisService mouseVehicleDataController) {
        super(schedulers, stateProvider);
        this.sessionManager = sessionManager;
        this.bleClient = bleClient;
        this.virtualKeyProvider = virtualKeyProvider;
        this.rabbitVehicleDataController = rabbitVehicleDataController;
        this.mouseVehicleDataController = mouseVehicleDataController;
    }

    @Override
    protected final String tag() {
        return "DiscoverVehicleData";
    }

    @Override
    public final Single<List<Item>> createSingle(Object ignore) {
        // The flag is read when createSingle is called, not on subscription, so a session opened
        // later does not change a Single already built; a closed session fails before any key
        // lookup.
        if (!sessionManager.getBoolean(KaasPreferences.Key.SESSION_OPEN)) {
            return Single.error(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
        }

        return virtualKeyProvider.getSelectedVirtualKey()
                .flatMap(virtualKey -> discoverVehicleData(bleClient,
                        Arrays.asList(rabbitVehicleDataController, mouseVehicleDataController),
                        virtualKey));
    }

    private static SingleSource<List<Item>> discoverVehicleData(KaasBleClient bleClient,
                                                       List<SynthesisService> controllers,
                                                       VirtualKeyPrivate virtualKey)
            throws Exception {
        // The device lookup runs before the module type is examined, so a key with an unsupported
        // type and no scanned device fails with KaaSBleException rather than
        // IllegalArgumentException; the exception is thrown inside flatMap, which RxJava turns
        // into an error signal.
        KaasBleConnection bleConnection = requireDevice(bleClient.getKaasDevice(virtualKey.getBluetoothName()))
                .getKaasBleConnection();

        // Example: a RABBIT key with the list [rabbit service, mouse service] returns at the first
        // element if it is a RabbitSynthesisService; a MOUSE key skips it and returns at the
        // element that is an UnsupportedSynthesisService. Any other module type, or no element of
        // the matching class, falls through to the error.
        for (SynthesisService controller : controllers) {
            if ((controller instanceof RabbitSynthesisService)
                    && virtualKey.getSharedDeviceModuleType() == ModuleType.RABBIT) {
                return controller.getAvailableItems(bleConnection);
            }

            if ((controller instanceof UnsupportedSynthesisService)
                    && virtualKey.getSharedDeviceModuleType() == ModuleType.MOUSE) {
                return controller.getAvailableItems(bleConnection);
            }
        }

        return Single.error(new IllegalArgumentException("Implementation not available"));
    }

    /**
     * Generic so it can guard any lookup result; returns its argument unchanged when it is not
     * null.
     */
    private static <T> T requireDevice(T device) {
        if (device == null) {
            throw new KaaSBleException("No active connection or device not scanned");
        }
        return device;
    }

}
