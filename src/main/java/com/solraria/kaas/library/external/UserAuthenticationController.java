package com.solraria.kaas.library.external;

import androidx.annotation.Keep;

import io.reactivex.Flowable;

/**
 * Implemented by the app (KAAS.Config#userAuthenticationController) to let the user unlock the
 * keys that need user authentication.
 */
@Keep
public interface UserAuthenticationController {

    /**
     * Asks the user to authenticate; emits whether the user did.
     */
    Flowable<Boolean> requestUserAuthentication();

    /**
     * Asks the user to set up a secure lock screen; emits whether one is set.
     */
    Flowable<Boolean> requestSecureLockScreen();

    /**
     * Withdraws a pending prompt.
     */
    void requestCancelAuthentication();
}
