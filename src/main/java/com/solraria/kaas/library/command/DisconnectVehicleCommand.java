package com.solraria.kaas.library.command;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.ble.KaasDevice;
import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.library.Checks;
import com.solraria.kaas.library.event.EventRepository;
import com.solraria.kaas.library.event.ThrowableToEventMapper;
import com.solraria.kaas.library.exception.SessionClosedException;
import com.solraria.kaas.library.internal.SelectedVirtualKeyProvider;
import com.solraria.kaas.library.storage.SessionSettings;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import javax.inject.Inject;

/**
 * Disconnects the vehicle of the selected key. CloseSessionCommand and SelectVirtualKeyCommand
 * call build directly with null, so the argument is ignored.
 */
public class DisconnectVehicleCommand extends BaseCommand<Boolean, Object> {

    private final KaasBleClient bleClient;
    private final SelectedVirtualKeyProvider stateSource;
    private final SessionSettings sessionSettings;

    @Inject
    DisconnectVehicleCommand(
            EventRepository repository,
            ThrowableToEventMapper throwableToEventMapper,
            SessionSettings sessionSettings,
            KaasBleClient bleClient,
            SelectedVirtualKeyProvider stateSource) {
        super(repository, throwableToEventMapper);
        this.stateSource = stateSource;
        this.sessionSettings = sessionSettings;
        this.bleClient = bleClient;
    }

    /**
     * An unknown Bluetooth name yields no device. Nothing is disconnected, but the result is still
     * true.
     */
    private static SingleSource disconnect(KaasBleClient bleClient, VirtualKeyPrivate virtualKey) throws Exception {
        KaasDevice device = bleClient.getKaasDevice(virtualKey.getBluetoothName());
        if (Checks.isValid(device)) {
            device.disconnect();
        }

        return Single.just(true);
    }

    @Override
    protected final String getName() {
        return "DisconnectVehicle";
    }

    @Override
    public final Single<Boolean> build(Object x) {
        // A closed session fails at once, so callers must disconnect before clearing session
        // settings.
        if (!sessionSettings.getBoolean(SessionSettings.Key.SESSION_OPEN)) {
            return Single.error(new SessionClosedException(
                    "SDK session is closed, call KAAS#openSession() first"));
        }

        return stateSource
                .getSelectedVirtualKey()
                .x(vkp -> disconnect(bleClient, vkp));

    }
}
