package com.solraria.kaas.library.command;

import com.solraria.kaas.core.repository.EcuCommandRepository;
import com.solraria.kaas.core.repository.EcuMessageRepository;
import com.solraria.kaas.core.repository.VirtualKeyRepository;
import com.solraria.kaas.core.security.SecurityController;
import com.solraria.kaas.library.event.EventRepository;
import com.solraria.kaas.library.event.ThrowableToEventMapper;
import com.solraria.kaas.library.storage.SessionCache;
import com.solraria.kaas.library.storage.SessionSettings;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import javax.inject.Inject;

/**
 * Closes the session: disconnects the selected vehicle, then clears every repository cache, the
 * security state, the settings and the session cache.
 */
public class CloseSessionCommand extends BaseCommand<Boolean, Object> {

    private final SecurityController securityController;
    private final VirtualKeyRepository virtualKeyRepository;
    private final SessionSettings sessionSettings;
    private final SessionCache sessionCache;
    private final EcuMessageRepository ecuMessageRepository;
    private final EcuCommandRepository ecuCommandRepository;
    private final DisconnectVehicleCommand disconnectVehicleCommand;

    @Inject
    public CloseSessionCommand(EventRepository repository,
                               ThrowableToEventMapper throwableToEventMapper,
                               SecurityController securityController,
                               VirtualKeyRepository virtualKeyRepository,
                               SessionSettings sessionSettings,
                               SessionCache sessionCache,
                               EcuMessageRepository ecuMessageRepository,
                               EcuCommandRepository ecuCommandRepository,
                               DisconnectVehicleCommand disconnectVehicleCommand) {
        super(repository, throwableToEventMapper);
        this.securityController = securityController;
        this.virtualKeyRepository = virtualKeyRepository;
        this.sessionSettings = sessionSettings;
        this.sessionCache = sessionCache;
        this.ecuMessageRepository = ecuMessageRepository;
        this.ecuCommandRepository = ecuCommandRepository;
        this.disconnectVehicleCommand = disconnectVehicleCommand;
    }

    @Override
    protected final String getName() {
        return "CloseSession";
    }

    @Override
    protected final Single<Boolean> build(Object x) {
        // The disconnect must run before clearCaches. DisconnectVehicleCommand checks SESSION_OPEN
        // and reads the selected key, and both are kept in sessionSettings, which clearCaches
        // clears.
        return disconnectVehicleCommand
                .build(null)
                .onErrorResumeNext(Single.just(true))
                .flatMap(this::clearCaches);
    }

    /**
     * After this, SESSION_OPEN and the selected key id live only in the cleared settings. Commands
     * that check SESSION_OPEN therefore need openSession again.
     */
    private SingleSource clearCaches(Boolean x) throws Exception {
        virtualKeyRepository.evictAll();
        ecuMessageRepository.evictAll();
        ecuCommandRepository.evictAll();
        securityController.reset();
        this.sessionSettings.clear();
        this.sessionCache.clear();

        return Single.just(true);
    }
}
