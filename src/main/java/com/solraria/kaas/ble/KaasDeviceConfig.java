/*
 * Immutable connection settings made through the nested Builder: an authentication controller and
 * a payload MTU, from which the full BLE MTU is derived at construction. The Builder puts in a
 * NoAuthenticationController when given null, so getAuthenticationController never returns null
 * for a built config.
 */
package com.solraria.kaas.ble;

import com.solraria.kaas.ble.internal.authentication.AuthenticationController;
import com.solraria.kaas.ble.internal.authentication.NoAuthenticationController;

import java.util.Objects;

public class KaasDeviceConfig {

    private final AuthenticationController authenticationController;
    private final int MAX_MTU_SIZE, MAX_BLE_MTU_SIZE;

    /**
     * Compares the controller and both sizes. hashCode uses only the controller, which still gives
     * equal configs equal hashes.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        KaasDeviceConfig that = (KaasDeviceConfig) o;
        return Objects.equals(authenticationController, that.authenticationController) &&
                MAX_MTU_SIZE == that.MAX_MTU_SIZE &&
                MAX_BLE_MTU_SIZE == that.MAX_BLE_MTU_SIZE;
    }

    public AuthenticationController getAuthenticationController() {
        return authenticationController;
    }

    public int getMaxBleMtuSize() {
        return MAX_BLE_MTU_SIZE;
    }

    public int getMaxMtuSize() {
        return MAX_MTU_SIZE;
    }

    @Override
    public int hashCode() {
        return Objects.hash(authenticationController);
    }

    private KaasDeviceConfig(final Builder builder) {
        this.authenticationController = builder.authenticationController;
        // The payload size is copied as given. With 20 here, the BLE MTU below becomes 23.
        this.MAX_MTU_SIZE = builder.MAX_MTU_SIZE;
        // Add the 3 ATT header bytes...
        this.MAX_BLE_MTU_SIZE = this.MAX_MTU_SIZE + 3;
    }

    public static class Builder {

        private final int MAX_MTU_SIZE;
        private AuthenticationController authenticationController;

        public Builder(AuthenticationController authenticationController, int MAX_MTU_SIZE) {
            this.authenticationController = authenticationController;
            this.MAX_MTU_SIZE = MAX_MTU_SIZE;
        }

        public KaasDeviceConfig build() {
            // A null controller is replaced before construction, so every built config carries
            // one.
            if (authenticationController == null) {
                this.authenticationController = new NoAuthenticationController();
            }

            return new KaasDeviceConfig(this);
        }
    }

}
