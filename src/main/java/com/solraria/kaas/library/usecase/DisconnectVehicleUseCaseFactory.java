/*
 * Supplies DisconnectVehicleUseCase instances for injection: the constructor keeps five providers,
 * and get asks each of them for a value and hands the results to the use case constructor. Nothing
 * is cached here, so whether dependencies are shared between instances depends only on what the
 * providers themselves return.
 */
package com.solraria.kaas.library.usecase;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.library.executor.ThreadExecutor;
import com.solraria.kaas.library.executor.SchedulerProvider;
import com.solraria.kaas.library.internal.SelectedVirtualKeyProvider;
import com.solraria.kaas.library.preferences.KaasPreferences;

import javax.inject.Provider;

/**
 * get builds a new DisconnectVehicleUseCase on every call. create constructs one directly from
 * ready instances without the providers.
 */
public final class DisconnectVehicleUseCaseFactory implements Provider {
    /**
     * Each provider field is set once by the constructor and read only in get.
     */
    private Provider<ThreadExecutor> configProvider;

    private Provider<SelectedVirtualKeyProvider> stateSourceProvider;

    private Provider<KaasPreferences> sessionSettingsProvider;

    private Provider<KaasBleClient> bleClientProvider;

    private Provider<SchedulerProvider> stateProvider;

    /**
     * Parameter order follows the use case constructor rather than the field declaration order, so
     * wiring code must pass the providers in exactly this sequence.
     */
    public DisconnectVehicleUseCaseFactory(
            Provider<ThreadExecutor> configProvider,
            Provider<SchedulerProvider> stateProvider,
            Provider<KaasPreferences> sessionSettingsProvider,
            Provider<KaasBleClient> bleClientProvider,
            Provider<SelectedVirtualKeyProvider> stateSourceProvider) {
        this.configProvider = configProvider;
        this.stateProvider = stateProvider;
        this.sessionSettingsProvider = sessionSettingsProvider;
        this.bleClientProvider = bleClientProvider;
        this.stateSourceProvider = stateSourceProvider;
    }

    public static DisconnectVehicleUseCase create(
            ThreadExecutor config,
            SchedulerProvider state,
            KaasPreferences sessionSettings,
            KaasBleClient bleClient,
            SelectedVirtualKeyProvider stateSource) {
        // Arguments are passed in constructor order: events, error mapper, settings, BLE client,
        // selected key provider.
        return new DisconnectVehicleUseCase(config, state, sessionSettings, bleClient, stateSource);
    }

    @Override
    public final Object get() {
        // Provider is implemented as a raw type, so callers receive Object and must cast it to
        // DisconnectVehicleUseCase; whatever each provider returns, including null, goes straight
        // into the constructor.
        return new DisconnectVehicleUseCase(
                configProvider.get(),
                stateProvider.get(),
                sessionSettingsProvider.get(),
                bleClientProvider.get(),
                stateSourceProvider.get());
    }
}
