/*
 * Supplies the EcuMessageRepository interface: get() asks dataProvider for an
 * EcuMessageDataRepository and passes it to the module, which returns that same object as the
 * interface type.
 */
package com.solraria.kaas.core.repository.internal.di.module;

import com.solraria.kaas.core.repository.data.EcuMessageDataRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EcuMessageRepositoryFactory implements Provider {


    private final RepositoryModule module;

    /**
     * Source of the implementation; the factory adds no caching, so instance reuse follows this
     * provider.
     */
    private final Provider<EcuMessageDataRepository> dataProvider;

    private EcuMessageRepositoryFactory(RepositoryModule module, Provider<EcuMessageDataRepository> dataProvider) {
        this.module = module;
        this.dataProvider = dataProvider;
    }

    public static EcuMessageRepositoryFactory create(RepositoryModule module, Provider<EcuMessageDataRepository> dataProvider) {
        return new EcuMessageRepositoryFactory(module, dataProvider);
    }

    @Override
    public final Object get() {
        // A null from dataProvider throws NullPointerException here instead of being handed to
        // callers.
        return Preconditions.checkNotNull(
                module.provideEcuMessageRepository(dataProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
