/*
 * Builds ConnectionStateChangedCommand instances for dependency injection: get() constructs the
 * command from the schedulers and state providers, then sets the client device repository on it
 * through ConnectionStateChangedInjector, so each call yields a new, fully wired command.
 */
package com.solraria.kaas.library.commands;

import com.solraria.kaas.core.repository.ClientDeviceRepository;
import com.solraria.kaas.library.execution.SchedulersProvider;
import com.solraria.kaas.library.execution.StateProvider;

import javax.inject.Provider;

public final class ConnectionStateChangedFactory implements Provider {
    private Provider<SchedulersProvider> schedulersProvider;
    private Provider<ClientDeviceRepository> clientDeviceRepositoryProvider;
    private Provider<StateProvider> stateProvider;

    public ConnectionStateChangedFactory(Provider<SchedulersProvider> schedulersProvider, Provider<ClientDeviceRepository> clientDeviceRepositoryProvider, Provider<StateProvider> stateProvider) {
        this.schedulersProvider = schedulersProvider;
        this.clientDeviceRepositoryProvider = clientDeviceRepositoryProvider;
        this.stateProvider = stateProvider;
    }

    /**
     * Each call asks every provider once; the repository is attached after construction, so the
     * command is complete only once inject has run.
     */
    public final Object get() {
        Provider provider = this.schedulersProvider;
        Provider provider2 = this.stateProvider;
        ConnectionStateChangedCommand connectionStateChanged = new ConnectionStateChangedCommand((SchedulersProvider) provider.get(), (StateProvider) provider2.get());
        Provider provider3 = this.clientDeviceRepositoryProvider;
        ConnectionStateChangedInjector.inject(connectionStateChanged, (ClientDeviceRepository) provider3.get());
        return connectionStateChanged;
    }

    /**
     * Skips the repository step, so callers that use this must run
     * ConnectionStateChangedInjector.inject themselves.
     */
    public static ConnectionStateChangedCommand newInstance(SchedulersProvider schedulers, StateProvider iOsDependency) {
        return new ConnectionStateChangedCommand(schedulers, iOsDependency);
    }
}
