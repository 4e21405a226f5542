/*
 * Supplies the RestApi interface backed by a RestApiClient taken from the injected provider; the
 * module returns that client unchanged.
 */
package com.solraria.kaas.core.repository.internal.di.module;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RestApiFactory implements Provider {

    private final RepositoryModule module;

    /**
     * Reuse of one client across get() calls depends on this provider, since the factory keeps
     * nothing.
     */
    private final Provider<com.solraria.kaas.core.repository.net.RestApiClient> provider;

    private RestApiFactory(RepositoryModule module, Provider<com.solraria.kaas.core.repository.net.RestApiClient> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static RestApiFactory create(RepositoryModule module, Provider<com.solraria.kaas.core.repository.net.RestApiClient> provider) {
        return new RestApiFactory(module, provider);
    }

    @Override
    public final Object get() {
        // A null client from the provider is rejected here with NullPointerException.
        return Preconditions.checkNotNull(
                module.provideRestApi(provider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
