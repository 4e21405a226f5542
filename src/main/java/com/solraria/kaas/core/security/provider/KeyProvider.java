package com.solraria.kaas.core.security.provider;

import com.solraria.kaas.core.security.model.KeyMaterial;
import com.solraria.kaas.core.security.provider.vault.Vault;

import io.reactivex.Single;

public interface KeyProvider {

    Single<KeyMaterial> keyMaterial(boolean primary);

    Single<Vault.VaultState> state();

    Single<Boolean> setEnabled(boolean enabled);

    void reset();

    /**
     * in seconds
     */
    void setTimeout(int seconds);
}
