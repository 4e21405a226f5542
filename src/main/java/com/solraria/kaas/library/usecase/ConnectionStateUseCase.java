/*
 * Reports whether the BLE device tied to the currently selected virtual key is connected.
 * createSingle first checks the session-open preference. It then resolves the selected key and
 * maps it through connectionState, which looks the device up on the BLE client by the key's
 * Bluetooth name. Errors from the selected-key lookup pass through unchanged to the base class
 * pipeline.
 */
package com.solraria.kaas.library.usecase;

import static com.solraria.kaas.library.Util.isNotNull;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.ble.KaasDevice;
import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.library.exception.SessionClosedException;
import com.solraria.kaas.library.internal.SelectedVirtualKeyProvider;
import com.solraria.kaas.library.executor.ThreadExecutor;
import com.solraria.kaas.library.executor.SchedulerProvider;
import com.solraria.kaas.library.preferences.KaasPreferences;

import io.reactivex.Single;

import javax.inject.Inject;

public class ConnectionStateUseCase extends UseCase<Boolean, Object>
{
    private final KaasBleClient internalClient;
    private final KaasPreferences internalSessionManager;
    private final SelectedVirtualKeyProvider internalSelectedKeyProvider;

    @Inject
    public ConnectionStateUseCase(final ThreadExecutor transformers,
                              final SchedulerProvider schedulers,
                              final KaasPreferences sessionManager,
                              final SelectedVirtualKeyProvider internalSelectedKeyProvider,
                              final KaasBleClient internalClient)
    {
        super(transformers, schedulers);
        this.internalSessionManager = sessionManager;
        this.internalSelectedKeyProvider = internalSelectedKeyProvider;
        this.internalClient = internalClient;
    }

    @Override
    protected final String tag()
    {
        return "ConnectionState";
    }

    @Override
    protected final Single<Boolean> createSingle(final Object params)
    {
        // A closed session fails at once with SessionClosedException, before any key lookup or BLE
        // call.
        if (!internalSessionManager.getBoolean(KaasPreferences.Key.SESSION_OPEN))
        {
            return Single.error(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
        }

        return internalSelectedKeyProvider.getSelectedVirtualKey()
                .map(this::connectionState);
    }

    /**
     * Returns false rather than an error when the client holds no device for the key's Bluetooth
     * name. An unknown device and a known but disconnected one therefore both read as not
     * connected.
     */
    private Boolean connectionState(final VirtualKeyPrivate selectedKey) throws Exception
    {
        final KaasDevice kaasDevice = internalClient.getKaasDevice(selectedKey.getBluetoothName());

        if (isNotNull(kaasDevice))
        {
            return kaasDevice.getConnectionState().isConnected();
        }
        else
        {
            return Boolean.FALSE;
        }
    }
}
