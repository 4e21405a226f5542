/*
 * Supplies BleVehicleCommand objects in two ways. get() pulls one value from each of seven
 * injected providers and builds a new command on every call. The static create() builds one from
 * values the caller already holds. Nothing is cached, so each get() yields a separate command with
 * whatever the providers return at that moment.
 */
package com.solraria.kaas.library.command;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.library.event.EventRepository;
import com.solraria.kaas.library.event.ThrowableToEventMapper;
import com.solraria.kaas.library.internal.SelectedVirtualKeyProvider;
import com.solraria.kaas.library.internal.repository.DataRepository;
import com.solraria.kaas.library.storage.SessionSettings;

import javax.inject.Provider;

/**
 * Implements the raw Provider type, so get() returns Object and callers must cast the result to
 * BleVehicleCommand.
 */
public final class BleVehicleCommandFactory implements Provider {
    private Provider<EventRepository> configProvider;

    private Provider<ThrowableToEventMapper> stateProvider;

    private Provider<SessionSettings> sessionSettingsProvider;

    private Provider<SelectedVirtualKeyProvider> stateSourceProvider;

    private Provider<KaasBleClient> bleClientProvider;

    private Provider<DataRepository> repositoryProvider1;

    private Provider<DataRepository> repositoryProvider2;

    /**
     * Stores the providers without calling them, so no dependency is resolved until get() runs.
     */
    public BleVehicleCommandFactory(
            Provider<EventRepository> configProvider,
            Provider<ThrowableToEventMapper> stateProvider,
            Provider<SessionSettings> sessionSettingsProvider,
            Provider<SelectedVirtualKeyProvider> stateSourceProvider,
            Provider<KaasBleClient> bleClientProvider,
            Provider<DataRepository> repositoryProvider1,
            Provider<DataRepository> repositoryProvider2) {
        this.configProvider = configProvider;
        this.stateProvider = stateProvider;
        this.sessionSettingsProvider = sessionSettingsProvider;
        this.stateSourceProvider = stateSourceProvider;
        this.bleClientProvider = bleClientProvider;
        this.repositoryProvider1 = repositoryProvider1;
        this.repositoryProvider2 = repositoryProvider2;
    }

    /**
     * Passes its arguments straight to the BleVehicleCommand constructor in the order received,
     * with the BLE client before the key provider.
     */
    public static BleVehicleCommand create(
            EventRepository config,
            ThrowableToEventMapper state,
            SessionSettings sessionSettings,
            KaasBleClient bleClient,
            SelectedVirtualKeyProvider stateSource,
            DataRepository repository1,
            DataRepository repository2) {
        return new BleVehicleCommand(
                config, state, sessionSettings, bleClient, stateSource, repository1, repository2);
    }

    @Override
    public final Object get() {
        // Calls every provider once per invocation, left to right; if a provider throws, this
        // get() fails before any command exists.
        return new BleVehicleCommand(
                configProvider.get(),
                stateProvider.get(),
                sessionSettingsProvider.get(),
                bleClientProvider.get(),
                stateSourceProvider.get(),
                repositoryProvider2.get(),
                repositoryProvider1.get());
    }
}
