/*
 * Supplies the RtcSyncRepository interface: get() asks dataProvider for an RtcSyncDataRepository
 * and hands it to the module, which returns the same object as the interface type.
 */
package com.solraria.kaas.core.repository.internal.di.module;

import com.solraria.kaas.core.repository.data.RtcSyncDataRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RtcSyncRepositoryFactory implements Provider {

    private final RepositoryModule module;

    private final Provider<RtcSyncDataRepository> dataProvider;

    private RtcSyncRepositoryFactory(RepositoryModule module, Provider<RtcSyncDataRepository> dataProvider) {
        this.module = module;
        this.dataProvider = dataProvider;
    }

    /**
     * Both arguments are stored as given and not checked for null; a null one fails only when
     * get() runs.
     */
    public static RtcSyncRepositoryFactory create(RepositoryModule module, Provider<RtcSyncDataRepository> dataProvider) {
        return new RtcSyncRepositoryFactory(module, dataProvider);
    }

    @Override
    public final Object get() {
        // The provider is asked first, then the module; a null result throws NullPointerException
        // with the message below.
        return Preconditions.checkNotNull(
                module.provideRtcSyncRepository(dataProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
