package com.solraria.kaas.library.usecase;

import com.solraria.kaas.core.repository.VirtualKeyRepository;
import com.solraria.kaas.core.repository.net.request.UpdateVirtualKeyJsonRequest;
import com.solraria.kaas.library.Checks;
import com.solraria.kaas.library.exception.SessionClosedException;
import com.solraria.kaas.library.external.UpdateVirtualKeyRequest;
import com.solraria.kaas.library.mapper.VirtualKeyMapper;
import com.solraria.kaas.library.preferences.Preferences;
import com.solraria.kaas.library.service.ConnectionService;
import com.solraria.kaas.library.service.StorageService;

import io.reactivex.Single;

import javax.inject.Inject;

/**
 * Update virtual key usecase class
 */
public class UpdateVirtualKeyUseCase extends UseCase {

    private final Preferences sessionState;
    private final VirtualKeyMapper mapper;
    private final VirtualKeyRepository virtualKeyRepository;

    @Inject
    public UpdateVirtualKeyUseCase(final StorageService storage,
            final ConnectionService connectionService,
            final Preferences sessionState,
            final VirtualKeyMapper mapper,
            final VirtualKeyRepository virtualKeyRepository,
            final Settings settings) {
        super(storage, connectionService, settings);
        this.sessionState = sessionState;
        this.mapper = mapper;
        this.virtualKeyRepository = virtualKeyRepository;
    }

    @Override
    protected final Single process(Object o) {
        UpdateVirtualKeyRequest params = (UpdateVirtualKeyRequest) o;
        // Refuses to update while no session is open. Open the session first so the API key and
        // base URL are configured.
        if (!sessionState.hasFlag(Preferences.Key.SESSION_OPEN)) {
            return Single.error(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
        }

        UpdateVirtualKeyJsonRequest request;

        // A non-empty id is used to identify the key. Otherwise the integrator id goes in the same
        // builder position. Every other field is passed the same way in both branches.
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

        // The repository response is turned into the public result type by the mapper before it is
        // emitted.
        return virtualKeyRepository.updateVirtualKey(request)
                .E(mapper::map);
    }

    @Override
    protected final String getOperationName() {
        return "UpdateVirtualKey";
    }
}
