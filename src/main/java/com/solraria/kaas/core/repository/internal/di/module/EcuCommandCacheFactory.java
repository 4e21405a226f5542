/*
 * Supplies the DeviceCache interface backed by a DeviceCacheImpl: get() pulls the implementation
 * from the injected provider and passes it through the module, which returns it unchanged as the
 * interface type.
 */
package com.solraria.kaas.core.repository.internal.di.module;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EcuCommandCacheFactory implements Provider {

    private final RepositoryModule module;

    /**
     * The factory stores no result, so whether get() yields the same instance each time depends on
     * this provider alone.
     */
    private final Provider<com.solraria.kaas.core.repository.cache.DeviceCacheImpl> provider;

    private EcuCommandCacheFactory(RepositoryModule module, Provider<com.solraria.kaas.core.repository.cache.DeviceCacheImpl> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static EcuCommandCacheFactory create(RepositoryModule module, Provider<com.solraria.kaas.core.repository.cache.DeviceCacheImpl> provider) {
        return new EcuCommandCacheFactory(module, provider);
    }

    @Override
    public final Object get() {
        // A null from the provider comes back unchanged from the module and fails here with
        // NullPointerException.
        return Preconditions.checkNotNull(
                module.provideEcuCommandCache(provider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
