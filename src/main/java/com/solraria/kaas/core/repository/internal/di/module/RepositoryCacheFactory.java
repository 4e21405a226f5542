/*
 * Supplies the MessageCache interface by taking a MessageCacheImpl from the injected provider and
 * passing it through provideRepositoryCache, which returns the same object.
 */
package com.solraria.kaas.core.repository.internal.di.module;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryCacheFactory implements Provider {

    private final RepositoryModule module;

    /**
     * Asked on every get(); the factory itself stores no result, so sharing depends on this
     * provider.
     */
    private final Provider<com.solraria.kaas.core.repository.cache.MessageCacheImpl> provider;

    private RepositoryCacheFactory(RepositoryModule module, Provider<com.solraria.kaas.core.repository.cache.MessageCacheImpl> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static RepositoryCacheFactory create(RepositoryModule module, Provider<com.solraria.kaas.core.repository.cache.MessageCacheImpl> provider) {
        return new RepositoryCacheFactory(module, provider);
    }

    @Override
    public final Object get() {
        // A null implementation passes through the module unchanged and makes this throw
        // NullPointerException.
        return Preconditions.checkNotNull(
                module.provideRepositoryCache(provider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
