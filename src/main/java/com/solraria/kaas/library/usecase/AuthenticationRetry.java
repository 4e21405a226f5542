/*
 * Serves as the handler for retryWhen. Each upstream error becomes either a terminal error or a
 * user prompt, and a prompt that does not answer false lets the source be subscribed again. A
 * two-minute timeout wraps the whole handler stream. When it fires, the controller is asked to
 * cancel authentication and the retry stream fails with TimeoutException.
 */
package com.solraria.kaas.library.usecase;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

import com.solraria.kaas.core.security.exception.NoSecureLockScreenException;
import com.solraria.kaas.core.security.exception.UserNotAuthenticatedException;
import com.solraria.kaas.library.Checks;
import com.solraria.kaas.library.external.UserAuthenticationController;
import com.solraria.kaas.logging.Plop;

import io.reactivex.Flowable;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import io.reactivex.functions.Function;

/**
 * Retries after asking the user to authenticate or to set up a secure lock screen.
 */
final class AuthenticationRetry implements Function<Flowable<Throwable>, Publisher<?>> {

    private UserAuthenticationController authenticationController;

    AuthenticationRetry(UserAuthenticationController userAuthenticationController) {
        this.authenticationController = userAuthenticationController;
    }

    @Override
    public final Publisher<?> apply(Flowable<Throwable> errors) throws Exception {
        // RxJava's timeout counts from subscription and again after every emitted item, so the
        // window restarts with each granted prompt; the lambda is the fallback Publisher used once
        // the window elapses.
        return errors.flatMap(throwable -> resumeAfterError(authenticationController, throwable))
                .timeout(2L, TimeUnit.MINUTES, disposable -> cancelAuthentication(authenticationController, disposable));
    }

    /**
     * Only the two authentication and lock-screen exceptions lead to a user prompt. Any other
     * error, or a null controller, is handed to Flowable.C unchanged.
     */
    private static Publisher resumeAfterError(UserAuthenticationController authenticationController,
                                        Throwable throwable)
            throws Exception {
        if (Checks.isNull(authenticationController)) {
            return Flowable.error(throwable);
        }

        if (throwable instanceof UserNotAuthenticatedException) {
            Plop.w("Request for user authentication");
            return failIfDeclined(authenticationController.requestUserAuthentication(), throwable);
        }

        if (throwable instanceof NoSecureLockScreenException) {
            Plop.w("Request for user to setup lock screen");
            return failIfDeclined(authenticationController.requestSecureLockScreen(), throwable);
        }

        return Flowable.error(throwable);
    }

    private static Publisher failIfDeclined(Publisher prompt, Throwable throwable) {
        return Flowable.fromPublisher(prompt)
                .flatMap(granted -> Boolean.FALSE.equals(granted) ? Flowable.error(throwable) : Flowable.just(granted));
    }

    private static void cancelAuthentication(UserAuthenticationController authenticationController,
                                             Subscriber disposable) {
        if (Checks.isNotNull(authenticationController)) {
            authenticationController.requestCancelAuthentication();
        }
        // The TimeoutException goes to the subscriber even when the controller is null, so the
        // retry stream fails after a timeout in both cases.
        Flowable.error(new TimeoutException()).subscribe(disposable);
    }
}
