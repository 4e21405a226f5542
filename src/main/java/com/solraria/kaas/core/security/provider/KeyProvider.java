/*
 * Declares the contract for obtaining primary or secondary key material, reading vault state,
 * toggling authentication, wiping keys and setting the delay before key material is emitted.
 */
package com.solraria.kaas.core.security.provider;

import com.solraria.kaas.core.security.internal.BytePair;
import com.solraria.kaas.core.security.provider.vault.Vault;

import io.reactivex.Single;

public interface KeyProvider {

    Single<BytePair> keyMaterial(boolean primary);

    Single<Vault.VaultState> state();

    Single<Boolean> setEnabled(boolean enabled);

    void reset();

    /**
     * in seconds
     */
    void setTimeout(int seconds);
}
