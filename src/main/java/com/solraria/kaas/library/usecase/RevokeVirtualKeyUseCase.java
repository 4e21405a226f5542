/*
 * Revokes a virtual key through VirtualKeyRepository and reports OK or REVOCATION_FAILED.
 * createSingle checks the session flag, builds a RevokeVirtualKeyJsonRequest from the request's id
 * and maps the repository's result to the public result type.
 */
package com.solraria.kaas.library.usecase;

import com.solraria.kaas.core.repository.VirtualKeyRepository;
import com.solraria.kaas.core.repository.VirtualKeyRevocationResult;
import com.solraria.kaas.core.repository.net.request.RevokeVirtualKeyJsonRequest;
import com.solraria.kaas.library.Callable;
import com.solraria.kaas.library.exception.SessionClosedException;
import com.solraria.kaas.library.executor.ThreadExecutor;
import com.solraria.kaas.library.executor.SchedulerProvider;
import com.solraria.kaas.library.external.RevokeVirtualKeyRequest;
import com.solraria.kaas.library.external.RevokeVirtualKeyResult;
import com.solraria.kaas.library.preferences.KaasPreferences;

import io.reactivex.Single;

import javax.inject.Inject;

/**
 * This class is used internally to process the revoke virtual key command.
 * Uses {@link VirtualKeyRepository} to revoke a virtual key.
 */
public class RevokeVirtualKeyUseCase extends UseCase {
    private final VirtualKeyRepository virtualKeyRepository;
    private final KaasPreferences sessionManager;

    @Inject
    public RevokeVirtualKeyUseCase(ThreadExecutor schedulers,
                                   SchedulerProvider stateProvider,
                                   KaasPreferences sessionManager,
                                   VirtualKeyRepository virtualKeyRepository,
                                   CloseSessionUseCase commandListener) {
        // Unlike the other commands here, this one hands the session close to the base class.
        super(schedulers, stateProvider, commandListener);
        this.sessionManager = sessionManager;
        this.virtualKeyRepository = virtualKeyRepository;
    }

    @Override
    protected final String tag() {
        return "RevokeVirtualKey";
    }

    @Override
    protected final Single createSingle(Object object) {
        // The cast runs before the session check, so a wrong argument type throws
        // ClassCastException even when the session is closed, while a null request passes the cast
        // and fails only at getId.
        RevokeVirtualKeyRequest request = (RevokeVirtualKeyRequest) object;
        // Read when createSingle is called, so a closed session yields an error Single without
        // calling the repository.
        if (!sessionManager.getBoolean(KaasPreferences.Key.SESSION_OPEN)) {
            return Single.error(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
        }

        RevokeVirtualKeyJsonRequest revokeVirtualKeyJsonRequest = new RevokeVirtualKeyJsonRequest
                .Builder(request.getId()).build();
        // map applies only to a successful result; errors from the repository pass through
        // unchanged.
        return virtualKeyRepository.revokeVirtualKey(revokeVirtualKeyJsonRequest).map(RevokeVirtualKeyUseCase::toRevokeResult);
    }

    @Override
    public final Callable observe(Object object) {
        return super.observe(object);
    }

    @Override
    public final Callable execute(Object object) {
        return super.execute(object);
    }

    private static RevokeVirtualKeyResult toRevokeResult(VirtualKeyRevocationResult virtualKeyRevocationResult)
            throws Exception {
        // Only SUCCESSFUL maps to OK; every other value, including any constant later added to the
        // enum, becomes REVOCATION_FAILED, and a null value would throw NullPointerException at
        // the switch.
        switch (virtualKeyRevocationResult) {
            case SUCCESSFUL:
                return RevokeVirtualKeyResult.OK;
            default:
                return RevokeVirtualKeyResult.REVOCATION_FAILED;
        }
    }

}
