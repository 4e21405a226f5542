package com.solraria.kaas.library.usecase;

import static com.solraria.kaas.library.KaasUtils.nonNull;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.ble.KaasDevice;
import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.library.exception.SessionClosedException;
import com.solraria.kaas.library.internal.SelectedKeyProvider;
import com.solraria.kaas.library.rx.RxTransformers;
import com.solraria.kaas.library.rx.SchedulerProvider;
import com.solraria.kaas.library.session.SessionManager;

import io.reactivex.Single;

import javax.inject.Inject;

/**
 * Reports whether the device for the selected virtual key is currently connected; the params
 * argument is ignored.
 */
public class GetConnectionState extends UseCase<Boolean, Object>
{
    private final KaasBleClient internalClient;
    private final SessionManager internalSessionManager;
    private final SelectedKeyProvider internalSelectedKeyProvider;

    @Inject
    public GetConnectionState(final RxTransformers transformers,
                              final SchedulerProvider schedulers,
                              final SessionManager sessionManager,
                              final SelectedKeyProvider internalSelectedKeyProvider,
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
        // A closed session fails through the Single rather than by throwing.
        if (!internalSessionManager.isEnabled(SessionManager.Key.SESSION_OPEN))
        {
            return Single.error(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
        }

        // An error from the key provider is passed through unchanged rather than mapped to false.
        return internalSelectedKeyProvider.selectedKey()
                .map(this::connectionState);
    }

    private Boolean connectionState(final VirtualKeyPrivate selectedKey) throws Exception
    {
        // Lookup is by the key's Bluetooth name.
        final KaasDevice kaasDevice = internalClient.getKaasDevice(selectedKey.getBluetoothName());

        // A device the client does not know counts as not connected rather than as an error.
        if (nonNull(kaasDevice))
        {
            return kaasDevice.getConnectionState().isConnected();
        }
        else
        {
            return Boolean.FALSE;
        }
    }
}
