/*
 * Creates a virtual key through the repository from a caller's request and returns it in the
 * library's public VirtualKey form. It fails with SessionClosedException when the session flag is
 * not set. Otherwise it copies seven request fields into a CreateVirtualKeyJsonRequest, sends it
 * through VirtualKeyRepository.createVirtualKey and converts the reply.
 */
package com.solraria.kaas.library.usecase;

import com.solraria.kaas.core.repository.VirtualKeyRepository;
import com.solraria.kaas.core.repository.net.request.CreateVirtualKeyJsonRequest;
import com.solraria.kaas.library.converter.VirtualKeyConverter;
import com.solraria.kaas.library.executor.ThreadExecutor;
import com.solraria.kaas.library.executor.SchedulerProvider;
import com.solraria.kaas.library.exception.SessionClosedException;
import com.solraria.kaas.library.external.CreateVirtualKeyRequest;
import com.solraria.kaas.library.external.VirtualKey;
import com.solraria.kaas.library.preferences.KaasPreferences;

import io.reactivex.Single;

import javax.inject.Inject;

public class CreateVirtualKeyUseCase
        extends UseCase<VirtualKey, CreateVirtualKeyRequest> {

    private final KaasPreferences sessionSettings;
    private final VirtualKeyConverter converter;
    private final VirtualKeyRepository virtualKeyRepository;

    @Inject
    public CreateVirtualKeyUseCase(ThreadExecutor repository,
                                   SchedulerProvider throwableToEventMapper,
                                   KaasPreferences sessionSettings,
                                   VirtualKeyConverter converter,
                                   VirtualKeyRepository virtualKeyRepository,
                                   CloseSessionUseCase closeSessionCommand) {
        // Unlike the other use cases here, this one also passes closeSessionCommand to the base
        // class, and keeps no reference of its own.
        super(repository, throwableToEventMapper, closeSessionCommand);
        this.sessionSettings = sessionSettings;

        this.converter = converter;
        this.virtualKeyRepository = virtualKeyRepository;
    }

    @Override
    protected final String tag() {
        return "CreateVirtualKey";
    }

    @Override
    protected final Single<VirtualKey> createSingle(
            CreateVirtualKeyRequest request) {

        // Checked when createSingle is called, so the result is an error Single rather than a
        // thrown exception; a null request passes this check and then throws from request.getId().
        if (!sessionSettings.getBoolean(KaasPreferences.Key.SESSION_OPEN)) {
            return Single.error(new SessionClosedException(
                    "SDK session is closed, call KAAS#openSession() first"));
        }

        // The Builder takes its values by position, so the argument order here must match its
        // constructor.
        CreateVirtualKeyJsonRequest query = new CreateVirtualKeyJsonRequest.Builder(
                request.getId(),
                request.getSharedDeviceId(),
                request.getValidityStartDate(),
                request.getValidityEndDate(),
                request.getAccessDeviceNumberOfActionsAllowed(),
                request.getAccessDeviceActionsAllowed(),
                request.getFlagAccessDevicePublicKeyOnline()
        ).build();


        return virtualKeyRepository
                .createVirtualKey(query)
                .map(converter::convert);
    }
}
