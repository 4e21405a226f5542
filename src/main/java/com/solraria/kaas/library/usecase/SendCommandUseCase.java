/*
 * Sends one command to the vehicle for the selected virtual key and logs how long it took.
 * createSingle checks the session flag, then flatMaps the selected key through
 * ModuleCommandFunction, which picks the sender by module type. A start time captured on
 * subscription and read on success gives the logged duration.
 */
package com.solraria.kaas.library.usecase;

import com.solraria.kaas.ble.Utils;
import com.solraria.kaas.core.security.SecurityController;
import com.solraria.kaas.library.Callable;
import com.solraria.kaas.library.exception.SessionClosedException;
import com.solraria.kaas.library.executor.ThreadExecutor;
import com.solraria.kaas.library.executor.SchedulerProvider;
import com.solraria.kaas.library.external.Command;
import com.solraria.kaas.library.external.CommandResult;
import com.solraria.kaas.library.internal.SelectedVirtualKeyProvider;
import com.solraria.kaas.library.preferences.KaasPreferences;
import com.solraria.kaas.logging.Plop;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Inject;

import org.joda.time.DateTime;

/**
 * This class is used internally to process the send command.
 * It uses the proper command sender depending on the virtual key's module type.
 * If the send command is not supported for this virtual key type then a proper exception will be
 * thrown.
 */
public class SendCommandUseCase extends UseCase {

    private final SelectedVirtualKeyProvider virtualKeyProvider;
    private final KaasPreferences sessionManager;
    private final SecurityController securityController;

    @Inject
    public SendCommandUseCase(ThreadExecutor schedulers,
                             SchedulerProvider stateProvider,
                             KaasPreferences sessionManager,
                             SelectedVirtualKeyProvider virtualKeyProvider,
                             SecurityController securityController) {
        super(schedulers, stateProvider);
        this.sessionManager = sessionManager;
        this.virtualKeyProvider = virtualKeyProvider;
        this.securityController = securityController;
    }

    @Override
    protected final String tag() {
        return "SendCommand";
    }

    @Override
    protected final Single createSingle(Object object) {
        Params params = (Params) object;
        if (!sessionManager.getBoolean(KaasPreferences.Key.SESSION_OPEN)) {
            return Single.error(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
        }
        // One reference per createSingle call, shared by the subscribe and success callbacks;
        // subscribing the same Single again overwrites the start time, and concurrent
        // subscriptions share it.
        final AtomicReference<DateTime> startTime = new AtomicReference<>();
        // The command goes out as one byte taken from its value, e.g. a value of 5 gives {5}.
        // doOnSubscribe sits after flatMap, so the timer starts when the whole chain is subscribed
        // and covers the key lookup as well as the send, and doOnSuccess logs only sends that
        // succeed.
        return virtualKeyProvider.getSelectedVirtualKey()
                .flatMap(new ModuleCommandFunction(params.timeout, new byte[]{params.command.getValue()}, securityController))
                .doOnSubscribe(br -> markStart(startTime, br))
                .doOnSuccess(commandResult -> logElapsed(startTime, commandResult));
    }

    @Override
    public final Callable observe(Object object) {
        return super.observe(object);
    }

    @Override
    public final Callable execute(Object object) {
        return super.execute(object);
    }

    /**
     * The Disposable is not used; only the moment of subscription matters.
     */
    private static void markStart(AtomicReference<DateTime> startTime, Disposable disposer) throws Exception {
        startTime.set(new DateTime());
    }

    private static void logElapsed(AtomicReference<DateTime> startTime, CommandResult commandResult) throws Exception {
        Plop.d("[SPEED] [SEND COMMAND] [%s]", Utils.parseToIntervalTime(startTime.get(), new DateTime()));
    }

    public static final class Params {
        private final Command command;
        private final int timeout;

        private Params(Command command, int timeout) {
            this.command = command;
            this.timeout = timeout;
        }

        public static Params of(Command command, int timeout) {
            return new Params(command, timeout);
        }

        @Override
        public final String toString() {
            // command.toString() is called explicitly, so Params built with a null command throws
            // NullPointerException here.
            return "Params{" +
                    "timeout=" + timeout +
                    ", command=" + command.toString() +
                    '}';
        }
    }

}
