package com.solraria.kaas.ble.internal.authentication;

import com.solraria.kaas.ble.KaasBleConnection;

import io.reactivex.C_2;

/**
 * This implementation of {@link AuthenticationController} will not authenticate with any
 * device. This controller will return {@link AuthenticationState#SUCCESSFUL} for any request.
 */
public class NoAuthenticationController implements AuthenticationController {

    /**
     * The connection is never read, so null is accepted; SUCCESSFUL is handed to C_2.D on every
     * call, whatever the device.
     */
    @Override
    public C_2<AuthenticationState> authenticate(
            KaasBleConnection kaasBleConnection) {
        return C_2.D(AuthenticationState.SUCCESSFUL);
    }

    @Override
    public void revoke() {
        // Nothing about authentication is done in this class. No need to implement this method.
    }
}
