/*
 * Supplies the SharedDeviceCache interface backed by a SharedDeviceCacheImpl taken from the
 * injected provider; the module hands that object back unchanged, so this factory only fixes the
 * type it is offered as.
 */
package com.solraria.kaas.core.repository.internal.di.module;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EcuMessageCacheFactory implements Provider {

    private final RepositoryModule module;

    private final Provider<com.solraria.kaas.core.repository.cache.SharedDeviceCacheImpl> provider;

    private EcuMessageCacheFactory(RepositoryModule module, Provider<com.solraria.kaas.core.repository.cache.SharedDeviceCacheImpl> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static EcuMessageCacheFactory create(RepositoryModule module, Provider<com.solraria.kaas.core.repository.cache.SharedDeviceCacheImpl> provider) {
        return new EcuMessageCacheFactory(module, provider);
    }

    @Override
    public final Object get() {
        // The provider is asked first, then the module; a null anywhere in that chain ends in
        // NullPointerException with the message below.
        return Preconditions.checkNotNull(
                module.provideEcuMessageCache(provider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
