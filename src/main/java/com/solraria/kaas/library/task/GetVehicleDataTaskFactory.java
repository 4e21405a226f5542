package com.solraria.kaas.library.task;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.library.common.InstanceState;
import com.solraria.kaas.library.common.Repository;
import com.solraria.kaas.library.session.SessionManager;

import javax.inject.Provider;

/**
 * Builds a GetVehicleDataTask from providers. Every get() call asks each provider again and
 * returns a new task.
 */
public final class GetVehicleDataTaskFactory implements Provider {

    private Provider<Repository> repository;
    private Provider<InstanceState> state;
    private Provider<SessionManager> sessionManager;
    private Provider<KaasBleClient> bleClient;
    private Provider<com.solraria.kaas.library.internal.VirtualKeyProvider> keyProvider;
    private Provider<com.solraria.kaas.library.internal.controller.VehicleDataController> rabbitController;
    private Provider<com.solraria.kaas.library.internal.controller.VehicleDataController> mouseController;

    @Override public final Object get() {

        // The arguments follow the constructor order. The Rabbit controller must come before the
        // Mouse one, since both share a type.
        return newInstance(repository.get(), state.get(), sessionManager.get(), bleClient.get(), keyProvider.get(),
                rabbitController.get(), mouseController.get());
    }

    public static GetVehicleDataTask newInstance(Repository repository, InstanceState state,
                                          SessionManager sessionManager, KaasBleClient bleClient,
                                          com.solraria.kaas.library.internal.VirtualKeyProvider keyProvider,
                                          com.solraria.kaas.library.internal.controller.VehicleDataController rabbitController,
                                          com.solraria.kaas.library.internal.controller.VehicleDataController mouseController) {
        return new GetVehicleDataTask(repository, state, sessionManager, bleClient, keyProvider, rabbitController, mouseController);
    }

}
