package com.solraria.kaas.ble.internal.authentication;

import androidx.annotation.Keep;

import com.solraria.kaas.ble.KaasBleConnection;

import io.reactivex.Single;

/**
 * Helper interface for authentication of a {@link KaasDevice} on a {@link KaasBleConnection}
 */
public interface AuthenticationController {

    /**
     * Authenticate establishes a connection with a given device.
     *
     * @param kaasBleConnection connection with the device.
     * @return future result of the operation
     */
    Single<AuthenticationState> authenticate(KaasBleConnection kaasBleConnection);

    /**
     * Revoke will safely close any authenticated sessions on the given device. Calling this
     * method has no impact on a device that does not contain an active authenticated session.
     *
     */
    void revoke();

    /**
     * Provides the current state of authentication that can be used as result for
     * {@link #authenticate(KaasBleConnection)}.
     */
    @Keep
    enum AuthenticationState {
        /**
         * Only SUCCESSFUL counts as success; every other constant, including ERROR_UNKNOWN, is
         * treated as a failure by isSuccessful.
         */
        SUCCESSFUL, SYNCHRONIZATION_FAILED, AUTHENTICATION_FAILED, ERROR_UNKNOWN;

        /**
         * @return {@code true} if authentication was successful.
         */
        public boolean isSuccessful() {
            // Enum constants are singletons, so equals here is an identity check and is false for
            // every state but SUCCESSFUL.
            return equals(SUCCESSFUL);
        }
    }
}
