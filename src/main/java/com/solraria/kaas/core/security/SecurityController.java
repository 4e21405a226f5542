/*
 * Reactive contract for the security layer: provider setup and vault checks, opening a TLS session
 * over a caller-supplied TlsCommunication, DESFire authentication over a DesfireCommunication, and
 * signing and verifying data. One-shot operations return a Single, while state changes and
 * received data arrive as Flowable streams of TlsSession, DesfireAuthenticationState or
 * UnencryptedData. The nested enums are the result types these calls report.
 */
package com.solraria.kaas.core.security;

import androidx.annotation.Keep;

import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.core.security.core.TlsSession;
import com.solraria.kaas.core.security.provider.vault.Vault;

import io.reactivex.Single;
import io.reactivex.Flowable;

@Keep
public interface SecurityController {

    Single<Vault.VaultState> checkVaultState();

    Flowable<DesfireAuthenticationState> desfireAuthenticationStateChanged();

    Flowable<UnencryptedData> desfireDataReceived(VirtualKeyPrivate virtualKeyPrivate);

    /**
     * forceRegenerateVault is passed through to the provider; the outcome is reported as an
     * InitResult value, not as an error.
     */
    Single<InitResult> initProvider(boolean forceRegenerateVault);

    /**
     * A failed open is reported as INVALID_KEY, TLS_ALERT or ERROR_UNKNOWN inside the Single's
     * value.
     */
    Single<SessionResult> openSession(
            TlsCommunication tlsCommunication,
            VirtualKeyPrivate virtualKeyPrivate,
            boolean forceSSLinstanceDestroy);

    Single<TlsSession> getTlsState();

    Flowable<TlsSession> tlsStateChanged();

    Flowable<UnencryptedData> tlsDataReceived();

    /**
     * TLS_SESSION_CLOSED is one of the possible results, so callers should check isSuccessful
     * instead of relying on the Single succeeding.
     */
    Single<OperationResult> tlsWriteData(byte[] message);

    Single<byte[]> signData(boolean usePreferenceKey, byte[] data);

    Single<Boolean> verifyData(byte[] publicKey, byte[] data, byte[] signature);

    Single<DesfireAuthenticationState> startDesfireAuthentication(
            DesfireCommunication desfireCommunication,
            VirtualKeyPrivate virtualKeyPrivate,
            byte[] desfireAPDU);

    Single<String> getPublicKey(boolean usePreferenceKey);

    void setKeyStoreDurationDelayForTest(int duration);

    void resetDesfireAuthentication();

    void updateTlsCommunication(TlsCommunication tlsCommunication, VirtualKeyPrivate virtualKey);

    void closeSession();

    void reset();

    @Keep
    enum InitResult {
        SUCCESSFUL,
        REQUIRES_FINGERPRINT_PERMISSION,
        NO_SECURE_LOCK_SCREEN,
        NO_ENROLLED_FINGERPRINTS,
        ERROR_NOT_HARDWARE_BACKED;

        /**
         * True only for SUCCESSFUL; every other constant names a distinct reason for failure.
         */
        public boolean isSuccessful() {return equals(SUCCESSFUL);}
    }

    @Keep
    enum LocalKeyAlias {
        /**
         * Each alias pairs a length with an integrity-check flag, and only PREFERENCE_KEY_ALIAS
         * sets the flag.
         */
        DATABASE_KEY_ALIAS(256, false),
        PREFERENCE_KEY_ALIAS(128, true);

        /**
         * Assigned only in the constructor and exposed through final getters, so each constant's
         * values stay as declared.
         */
        private int length;
        private boolean isIntegrityCheck;

        LocalKeyAlias(int length, boolean isIntegrityCheck) {
            this.length = length;
            this.isIntegrityCheck = isIntegrityCheck;
        }

        public final int length() {return length;}

        public final boolean isIntegrityCheck() {return isIntegrityCheck;}
    }

    @Keep
    enum SessionResult {
        SUCCESSFUL,
        INVALID_KEY,
        TLS_ALERT,
        ERROR_UNKNOWN;

        /**
         * True only for SUCCESSFUL, which lets callers test the result without naming each failure
         * constant.
         */
        public boolean isSuccessful() {return equals(SUCCESSFUL);}
    }

    @Keep
    enum OperationResult {
        SUCCESSFUL,
        TLS_SESSION_CLOSED,
        ERROR_UNKNOWN;

        /**
         * Same test as the other result enums: true only for SUCCESSFUL.
         */
        public boolean isSuccessful() {return equals(SUCCESSFUL);}
    }
}
