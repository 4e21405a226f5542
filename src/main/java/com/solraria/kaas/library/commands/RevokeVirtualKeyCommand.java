package com.solraria.kaas.library.commands;

import com.solraria.kaas.core.repository.VirtualKeyRepository;
import com.solraria.kaas.core.repository.VirtualKeyRevocationResult;
import com.solraria.kaas.core.repository.net.request.RevokeVirtualKeyJsonRequest;
import com.solraria.kaas.library.CommandExecution;
import com.solraria.kaas.library.exception.SessionClosedException;
import com.solraria.kaas.library.execution.SchedulersProvider;
import com.solraria.kaas.library.execution.StateProvider;
import com.solraria.kaas.library.external.RevokeVirtualKeyRequest;
import com.solraria.kaas.library.external.RevokeVirtualKeyResult;
import com.solraria.kaas.library.session.SessionManager;

import io.reactivex.Single;

import javax.inject.Inject;

/**
 * This class is used internally to process the revoke virtual key command.
 * Uses {@link VirtualKeyRepository} to revoke a virtual key.
 */
public class RevokeVirtualKeyCommand extends BaseCommand {
    private final VirtualKeyRepository virtualKeyRepository;
    private final SessionManager sessionManager;

    @Inject
    public RevokeVirtualKeyCommand(SchedulersProvider schedulers,
                                   StateProvider stateProvider,
                                   SessionManager sessionManager,
                                   VirtualKeyRepository virtualKeyRepository,
                                   CommandListener commandListener) {
        // Unlike the other commands here, this one hands a CommandListener to BaseCommand.
        super(schedulers, stateProvider, commandListener);
        this.sessionManager = sessionManager;
        this.virtualKeyRepository = virtualKeyRepository;
    }

    @Override
    protected final String getName() {
        return "RevokeVirtualKey";
    }

    @Override
    protected final Single buildSource(Object object) {
        // The cast happens before the session check, so a wrong argument type fails with
        // ClassCastException even when the session is closed.
        RevokeVirtualKeyRequest request = (RevokeVirtualKeyRequest) object;
        if (!sessionManager.isInState(SessionManager.SessionState.SESSION_OPEN)) {
            return Single.error(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
        }

        // Only the key id from the request is sent.
        RevokeVirtualKeyJsonRequest revokeVirtualKeyJsonRequest = new RevokeVirtualKeyJsonRequest
                .Builder(request.getId()).build();
        return virtualKeyRepository.revokeVirtualKey(revokeVirtualKeyJsonRequest).E(RevokeVirtualKeyCommand::toRevokeResult);
    }

    /**
     * Only delegates to BaseCommand. It is final, so subclasses cannot change it.
     */
    @Override
    public final CommandExecution createExecution(Object object) {
        return super.createExecution(object);
    }

    @Override
    public final CommandExecution execute(Object object) {
        return super.execute(object);
    }

    private static RevokeVirtualKeyResult toRevokeResult(VirtualKeyRevocationResult virtualKeyRevocationResult)
            throws Exception {
        // Only SUCCESSFUL maps to OK. Every other value, including any added to the enum later,
        // becomes REVOCATION_FAILED. A null result would throw NullPointerException at the switch.
        switch (virtualKeyRevocationResult) {
            case SUCCESSFUL:
                return RevokeVirtualKeyResult.OK;
            default:
                return RevokeVirtualKeyResult.REVOCATION_FAILED;
        }
    }

}
