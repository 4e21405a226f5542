package com.solraria.kaas.core.security.provider.vault;

import androidx.annotation.Keep;

import com.solraria.kaas.core.security.exception.CorruptedKeystoreException;

import java.security.KeyStore;

/**
 * Vault service for encrypting/decrypting sensitive data.
 */
public interface Vault {

    /**
     * Parameter used when loading the Android KeyStore.
     */
    KeyStore.LoadStoreParameter LOAD_PARAMETER = null;

    /**
     * Get the state of the Vault
     *
     * @return the VaultState
     */
    VaultState getState();

    /**
     * Wrap sensitive data in order to protect it from other apps
     *
     * @param unWrappedData         data that should be protected
     * @param shouldAuthorizeAccess If set to true it needs to be authenticate the user while unwrapping the data
     * @return the data protected
     */
    SealedData wrap(final SealedData unWrappedData, boolean shouldAuthorizeAccess);

    /**
     * Unwrap data with sensitive information
     *
     * @param wrappedData the data that was protected by the same vault
     * @param requestUserAuthentication If set to true it needs to be authenticate user
     * @return the original unwrapped data
     * @throws CorruptedKeystoreException if the keystore is corrupted
     */
    SealedData unwrap(final SealedData wrappedData, boolean requestUserAuthentication) throws CorruptedKeystoreException;

    /**
     * Permit access to the vault only if the authentication is verified using Android lock screen.
     */
    void
    setAuthenticationRequired(boolean authenticationRequired);

    /**
     * Clears the vault.
     */
    void clear();
    /**
     * State of the Vault
     */
    @Keep
    enum VaultState {
        /**
         * The vault is valid and fully operational
         */
        VALID,
        /**
         * The vault is corrupted and the vault key is lost
         */
        CORRUPTED;

        /**
         * Indicate if the vault is valid
         *
         * @return valid state
         */
        public final boolean isValid() {
            // True only for VALID. @Keep stops code shrinking from removing or renaming these
            // constants.
            return equals(
                    VALID
            );
        }
    }
}
