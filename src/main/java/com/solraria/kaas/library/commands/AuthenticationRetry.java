package com.solraria.kaas.library.commands;

import Ia.a_2;
import Ia.b_2;

import com.solraria.kaas.core.security.exception.NoSecureLockScreenException;
import com.solraria.kaas.core.security.exception.UserNotAuthenticatedException;
import com.solraria.kaas.library.NullChecks;
import com.solraria.kaas.library.external.UserAuthenticationController;
import com.solraria.kaas.logging.Plop;

import io.reactivex.i_2;

import java.util.concurrent.TimeUnit;

import n8.o_2;

/**
 * Retries after asking the user to authenticate or to set up a secure lock screen.
 */
final class AuthenticationRetry implements o_2<i_2<Throwable>, a_2> {

    private UserAuthenticationController authenticationController;

    AuthenticationRetry(UserAuthenticationController userAuthenticationController) {
        this.authenticationController = userAuthenticationController;
    }

    @Override
    public final a_2 apply(i_2<Throwable> errors) throws Exception {
        // The 2 minutes are paired with cancelAuthentication, which asks the controller to dismiss
        // any pending prompt.
        return errors.G(throwable -> resumeAfterError(authenticationController, throwable))
                .o0(2L, TimeUnit.MINUTES, disposable -> cancelAuthentication(authenticationController, disposable));
    }

    /**
     * Only the two authentication and lock-screen exceptions lead to a user prompt. Any other
     * error, or a null controller, is handed to i_2.C unchanged.
     */
    private static a_2 resumeAfterError(UserAuthenticationController authenticationController,
                                        Throwable throwable)
            throws Exception {
        if (NullChecks.isNull(authenticationController)) {
            return i_2.C(throwable);
        }

        if (throwable instanceof UserNotAuthenticatedException) {
            Plop.w("Request for user authentication");
            return authenticationController.requestUserAuthentication();
        }

        if (throwable instanceof NoSecureLockScreenException) {
            Plop.w("Request for user to setup lock screen");
            return authenticationController.requestSecureLockScreen();
        }

        return i_2.C(throwable);
    }

    private static void cancelAuthentication(UserAuthenticationController authenticationController,
                                             b_2 disposable) {
        // Without a controller there is no prompt to cancel.
        if (NullChecks.isNotNull(authenticationController)) {
            authenticationController.requestCancelAuthentication();
        }
    }
}
