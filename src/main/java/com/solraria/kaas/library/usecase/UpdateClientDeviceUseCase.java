/*
 * Sends an update for one client device. It builds a request that carries only the device id and
 * returns the repository's Single unchanged. Unlike the session-gated use cases, it does not check
 * whether a session is open.
 */
package com.solraria.kaas.library.usecase;

import com.solraria.kaas.core.repository.ClientDeviceRepository;
import com.solraria.kaas.core.repository.net.request.UpdateClientDeviceJsonRequest;
import com.solraria.kaas.library.executor.SchedulerProvider;
import com.solraria.kaas.library.executor.ThreadExecutor;

import io.reactivex.Single;

import javax.inject.Inject;

public class UpdateClientDeviceUseCase extends UseCase {

    /**
     * Field-injected rather than passed to the constructor, so it stays null until the injector
     * fills it, and createSingle depends on that having happened.
     */
    @Inject ClientDeviceRepository clientDeviceRepository;

    @Inject
    public UpdateClientDeviceUseCase(final ThreadExecutor storage,
                              final SchedulerProvider connectionService) {
        super(storage, connectionService);
    }

    @Override
    protected final Single createSingle(Object o) {
        // Callers must pass a Params from Params.of; any other type fails this cast.
        Params params = (Params) o;
        UpdateClientDeviceJsonRequest request =
                new UpdateClientDeviceJsonRequest.Builder(params.clientDeviceId).build();
        return clientDeviceRepository.updateClientDevice(request);
    }

    @Override
    protected final String tag() {
        return "UpdateClientDevice";
    }

    public static final class Params {
        private final String clientDeviceId;
        
        private Params(final String id) {
            this.clientDeviceId = id;
        }
        
        public static Params of(final String id) {
            return new Params(id);
        }
    }
}
