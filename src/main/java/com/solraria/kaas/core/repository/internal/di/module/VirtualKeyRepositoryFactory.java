/*
 * Supplies the VirtualKeyRepository interface by fetching a VirtualKeyDataRepository from the
 * injected provider and returning it through the module unchanged.
 */
package com.solraria.kaas.core.repository.internal.di.module;

import com.solraria.kaas.core.repository.data.VirtualKeyDataRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VirtualKeyRepositoryFactory implements Provider {

    private final RepositoryModule module;

    /**
     * Queried on every get(); whether callers share one instance depends on this provider.
     */
    private final Provider<VirtualKeyDataRepository> provider;

    private VirtualKeyRepositoryFactory(RepositoryModule module, Provider<VirtualKeyDataRepository> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static VirtualKeyRepositoryFactory create(RepositoryModule module, Provider<VirtualKeyDataRepository> provider) {
        return new VirtualKeyRepositoryFactory(module, provider);
    }

    @Override
    public final Object get() {
        // A null implementation from the provider is passed straight back by the module and throws
        // NullPointerException here.
        return Preconditions.checkNotNull(
                module.provideVirtualKeyRepository(provider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
