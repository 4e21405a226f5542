/*
 * Updates a virtual key on the backend, but only while the SDK session is open. The caller's
 * UpdateVirtualKeyRequest becomes a JSON request keyed by either its id or its integrator id. The
 * repository's response is mapped through VirtualKeyConverter before it reaches the subscriber.
 */
package com.solraria.kaas.library.usecase;

import com.solraria.kaas.core.repository.VirtualKeyRepository;
import com.solraria.kaas.core.repository.net.request.UpdateVirtualKeyJsonRequest;
import com.solraria.kaas.library.Checks;
import com.solraria.kaas.library.exception.SessionClosedException;
import com.solraria.kaas.library.external.UpdateVirtualKeyRequest;
import com.solraria.kaas.library.converter.VirtualKeyConverter;
import com.solraria.kaas.library.preferences.KaasPreferences;
import com.solraria.kaas.library.executor.SchedulerProvider;
import com.solraria.kaas.library.executor.ThreadExecutor;

import io.reactivex.Single;

import javax.inject.Inject;

/**
 * Update virtual key usecase class
 */
public class UpdateVirtualKeyUseCase extends UseCase {

    private final KaasPreferences sessionState;
    private final VirtualKeyConverter mapper;
    private final VirtualKeyRepository virtualKeyRepository;

    @Inject
    public UpdateVirtualKeyUseCase(final ThreadExecutor storage,
            final SchedulerProvider connectionService,
            final KaasPreferences sessionState,
            final VirtualKeyConverter mapper,
            final VirtualKeyRepository virtualKeyRepository,
            final CloseSessionUseCase settings) {
        // Unlike the other use cases here, this one also hands a CloseSessionUseCase to the
        // UseCase base constructor.
        super(storage, connectionService, settings);
        this.sessionState = sessionState;
        this.mapper = mapper;
        this.virtualKeyRepository = virtualKeyRepository;
    }

    @Override
    protected final Single createSingle(Object o) {
        UpdateVirtualKeyRequest params = (UpdateVirtualKeyRequest) o;
        // Returning Single.error instead of throwing delivers the closed-session failure through
        // onError, and no request is built.
        if (!sessionState.getBoolean(KaasPreferences.Key.SESSION_OPEN)) {
            return Single.error(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
        }

        UpdateVirtualKeyJsonRequest request;

        // The id wins when Checks.isNotEmpty accepts it; otherwise the integrator id is used, with
        // no check of its own, and all other fields are passed the same way in both branches.
        if (Checks.isNotEmpty(params.getId())) {
            request = new UpdateVirtualKeyJsonRequest.Builder(params.getId(),
                    params.getVersion(),
                    params.getValidityStartDate(),
                    params.getValidityEndDate(),
                    params.getAccessDeviceNumberOfActionsAllowed(),
                    params.getAccessDeviceActionsAllowed(),
                    params.getFlagAccessDevicePublicKeyOnline())
                    .build();
        } else {
            request = new UpdateVirtualKeyJsonRequest.Builder(params.getIntegratorId(),
                    params.getVersion(),
                    params.getValidityStartDate(),
                    params.getValidityEndDate(),
                    params.getAccessDeviceNumberOfActionsAllowed(),
                    params.getAccessDeviceActionsAllowed(),
                    params.getFlagAccessDevicePublicKeyOnline())
                    .build();
        }

        // Each successful repository response is converted by the mapper; errors pass through
        // unchanged.
        return virtualKeyRepository.updateVirtualKey(request)
                .map(mapper::convert);
    }

    @Override
    protected final String tag() {
        return "UpdateVirtualKey";
    }
}
