package com.solraria.kaas.library.command;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.library.event.EventRepository;
import com.solraria.kaas.library.event.ThrowableToEventMapper;
import com.solraria.kaas.library.internal.SelectedVirtualKeyProvider;
import com.solraria.kaas.library.storage.SessionSettings;

import javax.inject.Provider;

/**
 * get builds a new DisconnectVehicleCommand on every call. create constructs one directly from
 * ready instances without the providers.
 */
public final class DisconnectVehicleCommandFactory implements Provider {
    private Provider<EventRepository> configProvider;

    private Provider<SelectedVirtualKeyProvider> stateSourceProvider;

    private Provider<SessionSettings> sessionSettingsProvider;

    private Provider<KaasBleClient> bleClientProvider;

    private Provider<ThrowableToEventMapper> stateProvider;

    public static DisconnectVehicleCommand create(
            EventRepository config,
            ThrowableToEventMapper state,
            SessionSettings sessionSettings,
            KaasBleClient bleClient,
            SelectedVirtualKeyProvider stateSource) {
        // Arguments are passed in constructor order: events, error mapper, settings, BLE client,
        // selected key provider.
        return new DisconnectVehicleCommand(config, state, sessionSettings, bleClient, stateSource);
    }

    @Override
    public final Object get() {
        return new DisconnectVehicleCommand(
                configProvider.get(),
                stateProvider.get(),
                sessionSettingsProvider.get(),
                bleClientProvider.get(),
                stateSourceProvider.get());
    }
}
