/*
 * Serves as a retryWhen handler for opening a session. It turns each upstream error into either a
 * retry or the end of the stream. Either user-not-authenticated exception, from the Android
 * keystore or from the core security package, makes the handler ask the user authentication
 * controller to authenticate, and a true answer resubscribes the source. Any other error, a
 * missing controller, or a false or timed-out answer ends the stream with the original error.
 */
package com.solraria.kaas.library.internal.d;

import android.security.keystore.UserNotAuthenticatedException;

import com.solraria.kaas.library.Checks;
import com.solraria.kaas.library.external.UserAuthenticationController;
import com.solraria.kaas.logging.Plop;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

import org.reactivestreams.Publisher;

final class AuthRetryHandler implements Function<Flowable<Throwable>, Publisher<?>> {

    /**
     * May be null, since it is passed in unchecked; the first stage checks it for each error, so
     * the second stage only runs with a non-null controller.
     */
    private UserAuthenticationController userAuthController;

    AuthRetryHandler(UserAuthenticationController userAuthController) {
        this.userAuthController = userAuthController;
    }

    @Override
    public final Publisher<?> apply(Flowable<Throwable> errors) throws Exception {
        return errors
                .flatMap((Function<Throwable, Publisher<Throwable>>) e -> {
                    if (e instanceof UserNotAuthenticatedException) {
                        if (Checks.isNull(userAuthController)) {
                            Plop.e(e, "No implementation from UserAuthenticationController` provided");
                            return Flowable.error(e);
                        } else {
                            return Flowable.just(e);
                        }
                    } else if (e instanceof com.solraria.kaas.core.security.exception.UserNotAuthenticatedException) {
                        if (Checks.isNull(userAuthController)) {
                            Plop.e(e, "No implementation from UserAuthenticationController` provided");
                            return Flowable.error(e);
                        } else {
                            return Flowable.just(e);
                        }
                    } else {
                        return Flowable.error(e);
                    }
                })
                .flatMap((Function<Throwable, Publisher<Boolean>>) e -> userAuthController.requestUserAuthentication()
                        // On timeout the authentication request is cancelled and counts as a false answer
                        .timeout(2, TimeUnit.MINUTES, subscriber -> {
                            userAuthController.requestCancelAuthentication();
                            // The false emitted here goes through the same check as a real answer,
                            // so a timeout also ends with the error that started the prompt.
                            Flowable.just(false).subscribe(subscriber);
                        })
                        .flatMap((Function<Boolean, Publisher<Boolean>>) authenticated -> {
                            // Each true emits one item, and retryWhen then resubscribes the
                            // session source. There is no retry limit, so each new authentication
                            // error prompts again.
                            if (authenticated) {
                                return Flowable.just(Boolean.TRUE);
                            } else {
                                // Fails with the error that started this prompt, not a new one, so
                                // callers see the original cause.
                                return Flowable.error(e);
                            }
                        }));
    }
}
