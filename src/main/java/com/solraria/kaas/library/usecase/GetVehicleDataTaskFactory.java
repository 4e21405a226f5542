/*
 * Creates GetVehicleDataUseCase instances for dependency injection. The constructor stores seven
 * providers; get() takes one value from each and passes them, in constructor order, to the static
 * newInstance, which calls the use case constructor directly.
 */
package com.solraria.kaas.library.usecase;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.library.executor.SchedulerProvider;
import com.solraria.kaas.library.executor.ThreadExecutor;
import com.solraria.kaas.library.internal.SelectedVirtualKeyProvider;
import com.solraria.kaas.library.internal.synthesis.SynthesisService;
import com.solraria.kaas.library.preferences.KaasPreferences;

import javax.inject.Provider;

/**
 * Builds a GetVehicleDataUseCase from providers. Every get() call asks each provider again and
 * returns a new task.
 */
public final class GetVehicleDataTaskFactory implements Provider {

    /**
     * Despite its name, this supplies the ThreadExecutor, the use case's first constructor
     * argument.
     */
    private Provider<ThreadExecutor> repository;
    /**
     * Supplies the SchedulerProvider that the use case forwards to its superclass together with
     * the executor.
     */
    private Provider<SchedulerProvider> state;
    private Provider<KaasPreferences> sessionManager;
    private Provider<KaasBleClient> bleClient;
    private Provider<com.solraria.kaas.library.internal.SelectedVirtualKeyProvider> keyProvider;
    private Provider<SynthesisService> rabbitController;
    private Provider<SynthesisService> mouseController;

    public GetVehicleDataTaskFactory(Provider<ThreadExecutor> repository, Provider<SchedulerProvider> state,
                                     Provider<KaasPreferences> sessionManager, Provider<KaasBleClient> bleClient,
                                     Provider<com.solraria.kaas.library.internal.SelectedVirtualKeyProvider> keyProvider,
                                     Provider<SynthesisService> rabbitController,
                                     Provider<SynthesisService> mouseController) {
        this.repository = repository;
        this.state = state;
        this.sessionManager = sessionManager;
        this.bleClient = bleClient;
        this.keyProvider = keyProvider;
        this.rabbitController = rabbitController;
        this.mouseController = mouseController;
    }

    /**
     * Returns Object because the class implements the raw Provider type. The result is always a
     * GetVehicleDataUseCase.
     */
    @Override public final Object get() {

        return newInstance(repository.get(), state.get(), sessionManager.get(), bleClient.get(), keyProvider.get(),
                rabbitController.get(), mouseController.get());
    }

    /**
     * Static so a use case can be built from ready values without any providers.
     */
    public static GetVehicleDataUseCase newInstance(ThreadExecutor repository, SchedulerProvider state,
                                          KaasPreferences sessionManager, KaasBleClient bleClient,
                                          com.solraria.kaas.library.internal.SelectedVirtualKeyProvider keyProvider,
                                          SynthesisService rabbitController,
                                          SynthesisService mouseController) {
        return new GetVehicleDataUseCase(repository, state, sessionManager, bleClient, keyProvider, rabbitController, mouseController);
    }

}
