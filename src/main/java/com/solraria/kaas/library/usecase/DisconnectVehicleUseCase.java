/*
 * Drops the BLE link to the vehicle of the selected virtual key. After the session-open check it
 * reads the selected key, looks up the device by its Bluetooth name and disconnects it if one
 * exists, emitting true in either case.
 */
package com.solraria.kaas.library.usecase;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.ble.KaasDevice;
import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.library.Checks;
import com.solraria.kaas.library.executor.ThreadExecutor;
import com.solraria.kaas.library.executor.SchedulerProvider;
import com.solraria.kaas.library.exception.SessionClosedException;
import com.solraria.kaas.library.internal.SelectedVirtualKeyProvider;
import com.solraria.kaas.library.preferences.KaasPreferences;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import javax.inject.Inject;

/**
 * Disconnects the vehicle of the selected key. CloseSessionUseCase and SelectVirtualKeyUseCase
 * call build directly with null, so the argument is ignored.
 */
public class DisconnectVehicleUseCase extends UseCase<Boolean, Object> {

    private final KaasBleClient bleClient;
    private final SelectedVirtualKeyProvider stateSource;
    private final KaasPreferences sessionSettings;

    @Inject
    public DisconnectVehicleUseCase(
            ThreadExecutor repository,
            SchedulerProvider throwableToEventMapper,
            KaasPreferences sessionSettings,
            KaasBleClient bleClient,
            SelectedVirtualKeyProvider stateSource) {
        super(repository, throwableToEventMapper);
        this.stateSource = stateSource;
        this.sessionSettings = sessionSettings;
        this.bleClient = bleClient;
    }

    /**
     * When no valid device is known for the name, nothing is disconnected and the result is still
     * true, so callers cannot tell the two cases apart.
     */
    private static SingleSource disconnect(KaasBleClient bleClient, VirtualKeyPrivate virtualKey) throws Exception {
        KaasDevice device = bleClient.getKaasDevice(virtualKey.getBluetoothName());
        if (Checks.isValid(device)) {
            device.disconnect();
        }

        return Single.just(true);
    }

    @Override
    protected final String tag() {
        return "DisconnectVehicle";
    }

    @Override
    public final Single<Boolean> createSingle(Object x) {
        // Returns an error Single instead of throwing, so callers such as CloseSessionUseCase can
        // replace the failure with onErrorResumeNext.
        if (!sessionSettings.getBoolean(KaasPreferences.Key.SESSION_OPEN)) {
            return Single.error(new SessionClosedException(
                    "SDK session is closed, call KAAS#openSession() first"));
        }

        // Errors from reading the selected key pass through unchanged.
        return stateSource
                .getSelectedVirtualKey()
                .flatMap(vkp -> disconnect(bleClient, vkp));

    }
}
