/*
 * Ends the SDK session in two steps. It first builds DisconnectVehicleUseCase's Single to drop the
 * selected vehicle's BLE link. Then, whatever that step's outcome, it evicts the virtual key, ECU
 * message and ECU command repositories, resets the SecurityController and clears both preference
 * stores. It emits true once clearing is done.
 */
package com.solraria.kaas.library.usecase;

import com.solraria.kaas.core.repository.EcuCommandRepository;
import com.solraria.kaas.core.repository.EcuMessageRepository;
import com.solraria.kaas.core.repository.VirtualKeyRepository;
import com.solraria.kaas.core.security.SecurityController;
import com.solraria.kaas.library.executor.ThreadExecutor;
import com.solraria.kaas.library.executor.SchedulerProvider;
import com.solraria.kaas.library.preferences.SensitivePreferences;
import com.solraria.kaas.library.preferences.KaasPreferences;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import javax.inject.Inject;

public class CloseSessionUseCase extends UseCase<Boolean, Object> {

    private final SecurityController securityController;
    private final VirtualKeyRepository virtualKeyRepository;
    private final KaasPreferences sessionSettings;
    private final SensitivePreferences sessionCache;
    private final EcuMessageRepository ecuMessageRepository;
    private final EcuCommandRepository ecuCommandRepository;
    private final DisconnectVehicleUseCase disconnectVehicleCommand;

    @Inject
    public CloseSessionUseCase(ThreadExecutor repository,
                               SchedulerProvider throwableToEventMapper,
                               SecurityController securityController,
                               VirtualKeyRepository virtualKeyRepository,
                               KaasPreferences sessionSettings,
                               SensitivePreferences sessionCache,
                               EcuMessageRepository ecuMessageRepository,
                               EcuCommandRepository ecuCommandRepository,
                               DisconnectVehicleUseCase disconnectVehicleCommand) {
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
    protected final String tag() {
        return "CloseSession";
    }

    /**
     * disconnectVehicleCommand.createSingle(null) runs while this Single is built, so its session
     * check happens then. A closed session gives an error Single, which onErrorResumeNext turns
     * into true just like a failed disconnect, so clearing still runs.
     */
    @Override
    protected final Single<Boolean> createSingle(Object x) {
        // The disconnect must run before clearCaches. DisconnectVehicleUseCase checks SESSION_OPEN
        // and reads the selected key, and both are kept in sessionSettings, which clearCaches
        // clears.
        return disconnectVehicleCommand
                .createSingle(null)
                .onErrorResumeNext(Single.just(true))
                .flatMap(this::clearCaches);
    }

    /**
     * Runs only after the disconnect step emits. If any evict, reset or clear call throws, flatMap
     * turns that into an error and the later steps are skipped.
     */
    private SingleSource clearCaches(Boolean x) throws Exception {
        virtualKeyRepository.evictAll();
        ecuMessageRepository.evictAll();
        ecuCommandRepository.evictAll();
        securityController.reset();
        // sessionSettings is the KaasPreferences store the other use cases read for SESSION_OPEN,
        // so after this clear their checks see the cleared store.
        this.sessionSettings.clear();
        this.sessionCache.clear();

        return Single.just(true);
    }
}
