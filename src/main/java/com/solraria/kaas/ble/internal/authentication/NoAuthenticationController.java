package com.solraria.kaas.ble.internal.authentication;

import com.solraria.kaas.ble.KaasBleConnection;

import io.reactivex.Single;

/**
 * This implementation of {@link AuthenticationController} will not authenticate with any
 * device. This controller will return {@link AuthenticationState#SUCCESSFUL} for any request.
 */
public class NoAuthenticationController implements AuthenticationController {

    /**
     * The connection is never read, so null is accepted; SUCCESSFUL is handed to Single.D on every
     * call, whatever the device.
     */
    @Override
    public Single<AuthenticationState> authenticate(
            KaasBleConnection kaasBleConnection) {
        return Single.just(AuthenticationState.SUCCESSFUL);
    }

    @Override
    public void revoke() {
        // Nothing about authentication is done in this class. No need to implement this method.
    }
}
