package com.solraria.kaas.library.command;

import com.solraria.kaas.core.repository.VirtualKeyRepository;
import com.solraria.kaas.core.repository.net.request.CreateVirtualKeyJsonRequest;
import com.solraria.kaas.library.converter.VirtualKeyConverter;
import com.solraria.kaas.library.event.EventRepository;
import com.solraria.kaas.library.event.ThrowableToEventMapper;
import com.solraria.kaas.library.exception.SessionClosedException;
import com.solraria.kaas.library.external.CreateVirtualKeyRequest;
import com.solraria.kaas.library.external.VirtualKey;
import com.solraria.kaas.library.storage.SessionSettings;

import io.reactivex.Single;

import javax.inject.Inject;

/**
 * Creates a virtual key through the repository and returns it converted to the external
 * VirtualKey.
 */
public class CreateVirtualKeyCommand
        extends BaseCommand<VirtualKey, CreateVirtualKeyRequest> {

    private final SessionSettings sessionSettings;
    private final VirtualKeyConverter converter;
    private final VirtualKeyRepository virtualKeyRepository;

    @Inject
    public CreateVirtualKeyCommand(EventRepository repository,
                                   ThrowableToEventMapper throwableToEventMapper,
                                   SessionSettings sessionSettings,
                                   VirtualKeyConverter converter,
                                   VirtualKeyRepository virtualKeyRepository,
                                   CloseSessionCommand closeSessionCommand) {
        // Unlike the other commands here, this one also passes closeSessionCommand to the base
        // class.
        super(repository, throwableToEventMapper, closeSessionCommand);
        this.sessionSettings = sessionSettings;

        this.converter = converter;
        this.virtualKeyRepository = virtualKeyRepository;
    }

    @Override
    protected final String getName() {
        return "CreateVirtualKey";
    }

    @Override
    protected final Single<VirtualKey> build(
            CreateVirtualKeyRequest request) {

        // A closed session fails at once, without calling the repository.
        if (!sessionSettings.getBoolean(SessionSettings.Key.SESSION_OPEN)) {
            return Single.error(new SessionClosedException(
                    "SDK session is closed, call KAAS#openSession() first"));
        }

        // The request fields are copied in the order the JSON builder expects. Reordering
        // arguments of the same type would swap them silently.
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
                .E(converter::convert);
    }
}
