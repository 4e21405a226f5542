/*
 * Supplies the two sealed key pairs (primary and secondary) that callers use as key material,
 * backed by a KeyStorage slot per pair and a Vault that seals and unseals them. A keyMaterial call
 * reads the slot's stored string, waits the configured timeout, then either generates, seals and
 * stores a new pair when the slot is empty, or Base64-decodes and unseals the stored one. The
 * result is always returned as a BytePair of encrypted key and IV. setEnabled and reset act
 * directly on the vault and storage that keyMaterial reads, so they change what later calls
 * return.
 */
package com.solraria.kaas.core.security.provider;

import android.text.TextUtils;
import android.util.Base64;

import com.solraria.kaas.core.security.core.EccKeypair;
import com.solraria.kaas.core.security.core.SecurityRepository;
import com.solraria.kaas.core.security.internal.BytePair;
import com.solraria.kaas.core.security.provider.storage.KeyStorage;
import com.solraria.kaas.core.security.provider.vault.SealedData;
import com.solraria.kaas.core.security.provider.vault.Vault;
import com.solraria.kaas.core.security.provider.vault.WrappedKey;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleSource;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * keyStorage - persistent storage - keeps the encoded wrapped keys (by vault)
 * <p>
 * keyPairSource(A) - generates a new key pair
 * keyStorage(B) - restore wrapped-key-pair from storage
 * <p>
 * sealKeys - wrap key-pair - calls vault
 * unsealKeys - unwrapped key-pair - calls vault
 * <p>
 * storeSealed - encode and store the keys
 */
public final class DefaultKeyProvider implements KeyProvider {

    private final Vault vault;
    private final KeyStorage keyStorage;
    private final SecurityRepository keyPairSource;

    /**
     * Delay in seconds applied to every keyMaterial emission; the default of zero means no wait.
     */
    private int timeout = 0;

    @Inject
    public DefaultKeyProvider(Vault vault, KeyStorage keyStorage,
                       SecurityRepository keyPairSource) {

        this.vault = vault;
        this.keyStorage = keyStorage;
        this.keyPairSource = keyPairSource;
    }

    /**
     * Emits TRUE only after the vault accepts the flag; an exception from the vault reaches the
     * subscriber as an error instead.
     */
    private void applyEnabled(boolean enabled, SingleEmitter emitter) throws Exception {
        vault.setAuthenticationRequired(enabled);
        emitter.onSuccess(Boolean.TRUE);
    }

    /**
     * Assumes every SealedData coming out of the vault is a WrappedKey; any other type fails the
     * stream with a ClassCastException.
     */
    private static BytePair toKeyMaterial(SealedData payload) throws Exception {
        WrappedKey keys = (WrappedKey) payload;
        return new BytePair(keys.getEncryptedKey(), keys.getIv());
    }

    @Override
    public final Single<Boolean> setEnabled(boolean enabled) {
        // Deferred with create so the vault is touched only on subscription, and on the io
        // scheduler since changing the vault may block.
        return Single.<Boolean>create(emitter -> applyEnabled(enabled, emitter))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public final Single<Vault.VaultState> state() {
        // Single.just reads the vault state when state() is called, not when the result is
        // subscribed, so a late subscriber sees that earlier snapshot.
        return Single.just(vault.getState());
    }

    @Override
    public final void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    @Override
    public final void reset() {
        // Clearing both means the next keyMaterial call finds empty slots and generates fresh
        // pairs.
        this.keyStorage.clear();
        this.vault.clear();
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public final Single<BytePair> keyMaterial(final boolean primary) {

        // Example: keyMaterial(true) uses PRIMARY, keyMaterial(false) uses SECONDARY.
        final KeyStorage.Slot slot = primary
                ? KeyStorage.Slot.PRIMARY
                : KeyStorage.Slot.SECONDARY;

        // The storage load happens eagerly at call time, before the delay; primary is also passed
        // on as the vault's authentication flag.
        return Single.just(this.keyStorage.load(slot))
                .delay(timeout, TimeUnit.SECONDS)
                .flatMap(stored -> this.loadKeys(primary, slot, stored))
                .map(DefaultKeyProvider::toKeyMaterial);
    }

    //region PRIVATE

    private SingleSource<SealedData> loadKeys(boolean enabled, KeyStorage.Slot slot, String encoded) throws Exception {
        // Null or empty both mean nothing stored yet, so a new pair is generated instead of
        // decoded.
        if (TextUtils.isEmpty(encoded)) {
            // Storing runs in doOnSuccess, so a slot is written only after sealing succeeds; a
            // failing store turns the emission into an error.
            return this.keyPairSource.generateKeypair()
                    // A
                    .map(DefaultKeyProvider::wrapKeyPair)
                    .map(keys -> this.sealKeys(enabled, keys))
                    .doOnSuccess(payload -> this.storeSealed(slot, payload));

        } else {
            // B
            return Single.<WrappedKey>create(emitter -> decodeSealed(encoded, emitter)).map(keys -> this.unsealKeys(enabled, keys));
        }
    }

    /**
     * Reverses storeSealed: the stored Base64 text becomes the raw WrappedKey bytes handed to the
     * vault for unsealing.
     */
    private static void decodeSealed(String encoded, SingleEmitter emitter) throws Exception {
        byte[] bytes = Base64.decode(encoded, Base64.DEFAULT);
        emitter.onSuccess(new WrappedKey(bytes));
    }

    private SealedData sealKeys(boolean enabled, WrappedKey unsealed) throws Exception {
        return this.vault.wrap(unsealed, enabled);
    }

    private SealedData unsealKeys(boolean enabled, WrappedKey sealed) throws Exception {
        return this.vault.unwrap(sealed, enabled);
    }


    /**
     * Base64 DEFAULT wraps lines, and decodeSealed reads the same flag back.
     */
    private void storeSealed(KeyStorage.Slot slot, SealedData payload) throws Exception {
        String encoded = Base64.encodeToString(payload.getBytes(), Base64.DEFAULT);
        this.keyStorage.store(slot, encoded);
    }

    private static WrappedKey wrapKeyPair(EccKeypair keyPair) throws Exception {
        return new WrappedKey(keyPair.getPrivateKey(), keyPair.getPublicKey());
    }

    //endregion
}
