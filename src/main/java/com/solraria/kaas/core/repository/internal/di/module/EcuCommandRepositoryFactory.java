/*
 * Supplies the EcuCommandRepository interface by fetching an EcuCommandDataRepository from the
 * injected provider and passing it through the module, which returns the same object.
 */
package com.solraria.kaas.core.repository.internal.di.module;

import com.solraria.kaas.core.repository.data.EcuCommandDataRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EcuCommandRepositoryFactory implements Provider {

    private final RepositoryModule module;

    private final Provider<EcuCommandDataRepository> provider;

    private EcuCommandRepositoryFactory(RepositoryModule module, Provider<EcuCommandDataRepository> provider) {
        this.module = module;
        this.provider = provider;
    }

    /**
     * The constructor is private, so this is the only way to build the factory; both arguments are
     * stored as given.
     */
    public static EcuCommandRepositoryFactory create(RepositoryModule module, Provider<EcuCommandDataRepository> provider) {
        return new EcuCommandRepositoryFactory(module, provider);
    }

    @Override
    public final Object get() {
        // provider.get() runs on every call, and a null from it reaches checkNotNull and throws
        // NullPointerException.
        return Preconditions.checkNotNull(
                module.provideEcuCommandRepository(provider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
